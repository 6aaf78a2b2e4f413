/*
 * Base for tracked screen objects. Each frame, relocate makes the coordinates ship-relative, and
 * findeVorgaenger then matches the object to one from the previous frame so it inherits an id, an
 * origin and a frame count q. The speed label and willKollideWithInFrames rely on the dx, dy this
 * produces.
 */
package Asteroid;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

public abstract class VecObject {
	int x, y;
	/**
	 * 0 marks an object not yet matched to a track; the static OID counter hands out new ids.
	 */
	int oid=0;
	/**
	 * Displacement from the origin ox, oy over q frames, so dx/q and dy/q give the average step
	 * per frame.
	 */
	int dx, dy;
	int radius = 2;
	int ox, oy;
	int q;
	int distanz;
	int neededFrames;
	int shipx, shipy;
	Point vorhalteziel;
	boolean willKollide=false;
	
	static int OID = 1, MIN_X = -1024, MAX_X = 1023, MIN_Y = -768, MAX_Y = 767;
	static boolean showOID = true, showQual = false, showXY = true,
			showDxDy = false, showDxDyNorm = false, showSpeed = true;

	public String getIdString() {
		StringBuilder s = new StringBuilder();
		if (showOID)
			s.append(Integer.toString(oid)).append(", ");
		if (showQual)
			s.append(Integer.toString(q)).append(", ");
		if (showXY)
			s.append("[").append(Integer.toString(x)).append(",")
					.append(Integer.toString(y)).append("], ");
		if (showDxDy)
			s.append("[d").append(Integer.toString(dx)).append(",d")
					.append(Integer.toString(dy)).append("]");
		if (showDxDyNorm)
			s.append("[d").append(Integer.toString(dx * 10 / q))
					.append(",d").append(Integer.toString(dy * 10 / q))
					.append("]");
		// Speed is the average step length: dx=6, dy=8, q=2 gives steps 3 and 4, so 5.0. Objects
		// with oid 0 get no speed.
		if (showSpeed && oid > 0) {
			s.append("[s");

			double rdx = (double) dx / q, rdy = (double) dy / q;
			double speed = Math.sqrt(rdx * rdx + rdy * rdy);
			s.append(Double.toString(speed)).append("]");
		}
		return s.toString();
	}
	
	public boolean isAsteroid() {
		return false;
	}
	
	void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	void setOid(int oid) {
		this.oid = oid;
	}

	/**
	 * Stores the ship position for drawing and makes the coordinates ship-relative, wrapped to x
	 * -512..511 and y -384..383. For example, x=1000 with shipx=100 gives 900, which wraps to
	 * -124.
	 */
	void relocate(int shipx, int shipy) {
		this.shipx = shipx;
		this.shipy = shipy;
		x -= shipx;
		y -= shipy;
		while (x < -512)
			x += 1024;
		while (x > 511)
			x -= 1024;
		while (y < -384)
			y += 768;
		while (y > 383)
			y -= 768;
	}

	/**
	 * Tracked candidates win if their position plus dx, dy lands within 3 of this object.
	 * Otherwise untracked candidates are tried against the frame before, falling back to the first
	 * untracked one. Returns null only when every candidate is tracked and none matches.
	 */
	VecObject findeVorgaengerIn(ArrayList<VecObject> objInDerNaehe,
			ArrayList<VecObject> vorVorgaenger) {
		ArrayList<VecObject> objMitVorgaenger = new ArrayList<VecObject>(
				objInDerNaehe.size());
		ArrayList<VecObject> objOhneVorgaenger = new ArrayList<VecObject>(
				objInDerNaehe.size());
		for (VecObject a : objInDerNaehe) {
			if (a.oid > 0)
				objMitVorgaenger.add(a);
			else
				objOhneVorgaenger.add(a);
		}
		if (objMitVorgaenger.size() > 0) {
			VecObject vorgaenger = findeVorgaengerMitOid(objMitVorgaenger);
			if (vorgaenger != null)
				return vorgaenger;
		}
		if (objOhneVorgaenger.size() > 0) {
			VecObject vorgaenger = findeVorgaengerOhneOid(objOhneVorgaenger,
					vorVorgaenger);
			if (vorgaenger != null)
				return vorgaenger;
			else
				return objOhneVorgaenger.get(0);
		}
		return null;
	}

	/**
	 * Checks previous-frame objects against a 10-unit box. With none in range this object stays
	 * untracked, with one it is linked directly, and with several the choice goes to
	 * findeVorgaengerIn, whose null result also leaves it unlinked.
	 */
	void findeVorgaenger(ArrayList<VecObject> vorgaengerListe,
			ArrayList<VecObject> vorVorgaengerListe) {
		ArrayList<VecObject> objInDerNaehe = new ArrayList<VecObject>(10);
		for (VecObject a : vorgaengerListe) {
			if (isImRadius(a, 10))
				objInDerNaehe.add(a);
		}
		if (objInDerNaehe.size() == 0)
			return;
		if (objInDerNaehe.size() > 1) {
			VecObject vorgaenger = findeVorgaengerIn(objInDerNaehe,
					vorVorgaengerListe);
			if (vorgaenger != null)
				setVorgaenger(vorgaenger);
			return;
		}
		VecObject v = objInDerNaehe.get(0);
		setVorgaenger(v);
	}

	/**
	 * An untracked v starts a new track: both objects get a fresh id, the origin is set at v and
	 * q=1. Otherwise the origin is inherited and q grows; an origin of (100,50) with q=2 and this
	 * at (106,53) gives q=3, dx=6, dy=3.
	 */
	protected void setVorgaenger(VecObject v) {
		if (v.oid == 0) {
			v.oid = OID++;
			this.oid = v.oid;
			this.dx = this.x - v.x;
			this.dy = this.y - v.y;
			this.ox = v.x;
			this.oy = v.y;
			this.q = 1;
		} else {
			this.oid = v.oid;
			this.ox = v.ox;
			this.oy = v.oy;
			this.q = v.q + 1;
			this.dx = this.x - this.ox;
			this.dy = this.y - this.oy;
		}
	}

	/**
	 * Box test, not a circle: a lies inside when both its coordinates are within radius of this
	 * object's, after bounds that leave the play area are wrapped.
	 */
	boolean isImRadius(VecObject a, int radius) {
		int min_x = x - radius, max_x = x + radius, min_y = y - radius, max_y = y
				+ radius;
		while (min_x < MIN_X)
			min_x += (MAX_X - MIN_X);
		if (min_x > a.x)
			return false;
		while (max_x > MAX_X)
			max_x -= (MAX_X - MIN_X);
		if (max_x < a.x)
			return false;
		while (min_y < MIN_Y)
			min_y += (MAX_Y - MIN_Y);
		if (min_y > a.y)
			return false;
		while (max_y > MAX_Y)
			max_y -= (MAX_Y - MIN_Y);
		if (max_y < a.y)
			return false;
		return true;
	}

	/**
	 * Same box test against a point, but the bounds wrap with period 1024 on both axes at -512 and
	 * 511.
	 */
	boolean isImRadius(int x, int y, int radius) {
		int min_x = this.x - radius, max_x = this.x + radius, min_y = this.y
				- radius, max_y = this.y + radius;
		while (min_x < -512)
			min_x += 1024;
		if (min_x > x)
			return false;
		while (max_x > 511)
			max_x -= 1024;
		if (max_x < x)
			return false;
		while (min_y < -512)
			min_y += 1024;
		if (min_y > y)
			return false;
		while (max_y > 511)
			max_y -= 1024;
		if (max_y < y)
			return false;
		return true;
	}

	protected VecObject findeMitOid(ArrayList<VecObject> liste, int oid) {
		for (VecObject a : liste) {
			if (a.oid == oid)
				return a;
		}
		return null;
	}

	protected VecObject findeVorgaengerMitOid(
			ArrayList<VecObject> objMitVorgaenger) {
		for (VecObject a : objMitVorgaenger) {
			if (this.isImRadius(a.x + a.dx, a.y + a.dy, 3)) {
				return a;
			}
		}
		return null;
	}

	/**
	 * Extrapolates a by its last step as 2a - b: b.x=100 and a.x=104 predict 108, which matches
	 * this object if within 3. On a match b gets a new id and a is linked to b before being
	 * returned.
	 */
	protected VecObject findeVorgaengerOhneOid(
			ArrayList<VecObject> objOhneVorgaenger,
			ArrayList<VecObject> vorVorgaengerListe) {
		for (VecObject a : objOhneVorgaenger) {
			for (VecObject b : vorVorgaengerListe) {
				if (this.isImRadius(a.x - b.x + a.x, a.y - b.y + a.y, 3)) {
					b.setOid(OID++);
					a.setVorgaenger(b);
					return a;
				}
			}
		}
		return null;
	}
	
    /**
     * Returns 1 or 0 as a yes/no answer rather than a frame count; untracked objects have no
     * direction and give 0.
     */
    public int willKollideWithInFrames(Rectangle r) {
    	
    	
    	if (oid==0 ) return 0;
    	
    	
    	if (dx>0 && x-radius>r.x+r.width) return 0;
    	if (dx<0 && x+radius<r.x) return 0;
    	if (dy>0 && y-radius>r.y+r.height) return 0;
    	if (dy<0 && y+radius<r.y) return 0;
    	
    	// Computes where the motion line crosses the rectangle's edges, widened by radius. rdxy is
    	// infinite or NaN when dy is 0, but each ratio is used only where it is finite.
    	int x1=0,y1=0,x2=0,y2=0;
    	double rdxy = (double) dx / dy;
    	double rdyx = 1/rdxy;
    	if (dx != 0) {
        	y1=(int) Math.round((r.x - x - radius)*rdyx +y);
        	y2=(int) Math.round((r.x+r.width +radius - x)*rdyx +y);
        } else {
        	if (x+radius<r.x || x-radius>r.x+r.width)
        		return 0;
        }
    	
    	if (dy != 0) {
            x1=(int) Math.round((r.y - y - radius)*rdxy +x);
            x2=(int) Math.round((r.y+r.height +radius - y)*rdxy +x);
            
        } else {
        	if (y+radius<r.y  || y-radius>r.y+r.height)
        		return 0;
        }
    	
    	if (x1>x2) {
    		int tmp=x1;
    		x1=x2;
    		x2=tmp;
    	}
    	if (y1>y2) {
    		int tmp=y1;
    		y1=y2;
    		y2=tmp;
    	}
    	if (    (dx==0 && ((x1>r.x && x1<r.x+r.width)||(x2>r.x && x2<r.x+r.width))) || 
    			(dy==0 && ((y1>r.y && y1<r.y+r.height)||(y2>r.y && y2<r.y+r.height))))
    		return 1;
    	
    	else if (
    			(((y1<r.y && y2>r.y)||(y1<r.y+r.height && y2>r.y+r.height)) &&
        		 ((x1<r.x && x2>r.x)||(x1<r.x+r.width && x2>r.x+r.width))) ||
        
        	    ((y1>=r.y && y2<r.y+r.height)||(x1>=r.x && x2<r.x+r.width)))
           
    		    return 1;
    	    
       	else 		        
      	
        return 0;
    	
    	
    }
    /**
     * Draws a small red circle at the object and, when vorhalteziel is set, a 20-unit cross there,
     * both mapped back to absolute, y-flipped screen coordinates.
     */
    void drawAsTargetOn(Graphics g){
	    int rx=x+shipx; if (rx<0) rx+=1024;
        int ry=y+shipy; if (ry<0) ry+=768;
        if (rx>1023) rx-=1024;
        if (ry>767) ry-=768;
        g.setColor(Color.red);
        g.drawOval(rx/FramepaketDisplay.SCALE, FramepaketDisplay.SIZEY-ry/FramepaketDisplay.SCALE, 3, 3);
        
        if (vorhalteziel!=null) {
            rx=vorhalteziel.x+shipx; if (rx<0) rx+=1024;
            ry=vorhalteziel.y+shipy; if (ry<0) ry+=768;
            if (rx>1023) rx-=1024;
            if (ry>767) ry-=768;

            g.drawLine((rx-10)/FramepaketDisplay.SCALE, FramepaketDisplay.SIZEY-ry/FramepaketDisplay.SCALE,
 	             (rx+10)/FramepaketDisplay.SCALE, FramepaketDisplay.SIZEY-ry/FramepaketDisplay.SCALE);
 	        g.drawLine(rx/FramepaketDisplay.SCALE, FramepaketDisplay.SIZEY-(ry-10)/FramepaketDisplay.SCALE,
 	             rx/FramepaketDisplay.SCALE, FramepaketDisplay.SIZEY-(ry+10)/FramepaketDisplay.SCALE);
        }
    }
   
  
}
