/*
 * Tracked saucer that stores a drawing size, draws itself as an orange rounded rectangle, and uses
 * its own rule for chaining to a predecessor.
 */
package Asteroid;

import java.awt.Color;
import java.awt.Graphics;

public class Ufo extends VecObject {
	final int size;
	
	Ufo(int x, int y,int size){
		super.set(x, y);
		this.size=size;
	}
	
    void drawOn(Graphics g){
    	   
        int rx=x+shipx; if (rx<0) rx+=1024;
        int ry=y+shipy; if (ry<0) ry+=768;
        if (rx>1023) rx-=1024;
        if (ry>767) ry-=768;
        g.setColor(Color.orange);
        g.drawRoundRect(rx/FramepaketDisplay.SCALE, FramepaketDisplay.SIZEY-ry/FramepaketDisplay.SCALE, size, size, 5, 5);
    	
    }
	@Override
	protected void setVorgaenger(VecObject v) {
		if (v.oid == 0) { 
			v.oid = OID++;
			this.oid = v.oid;
			this.dx=this.x-v.x;
			this.dy=this.y-v.y;
			this.ox=v.x;
			this.oy=v.y;
			this.q=1;
		} else { 
			this.oid=v.oid;
  			this.dx=this.x-this.ox;
  			this.dy=this.y-this.oy;
			if (v.q < 20 && dx<10 && dy<10) {
				this.ox=v.ox; this.oy=v.oy;
				this.q=v.q+1;
				
			} else {
				this.dx=this.x-v.x;
				this.dy=this.y-v.y;
				this.ox=v.x; this.oy=v.y;
				this.q=1;
			}
		}
		
	}	
	
}
