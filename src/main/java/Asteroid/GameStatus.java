/*
 * Holds one frame's parsed game state: ship and saucer flags and coordinates, the asteroid and
 * shot lists, the current Spielmodus and a firing target.
 */
package Asteroid;

import java.util.ArrayList;

public class GameStatus {
	static final int MAX_ASTEROIDS=100;
	static final int MAX_SHOTS=10;
	
	public boolean ship_present;
	int ship_x,ship_y,ship_dx,ship_dy,ship_dir;
	public boolean saucer_present;
	Ufo ufo;
	
	int nasteroids;
	ArrayList<Asteroid> asteroids=new ArrayList<Asteroid>(MAX_ASTEROIDS);
	
	int nshots;
	ArrayList<Shot> shots=new ArrayList<Shot>(MAX_SHOTS) ;
	
	Spielmodus modus  =  Spielmodus.Meteroidenjagd;	
	public VecObject feuerziel;
	GameStatus (){
		ship_present=false;
		saucer_present=false;
		nasteroids=0;
		nshots=0;
	}
	
	/**
	 * Each add method appends to its list and bumps the matching counter, so nasteroids and nshots
	 * equal the list sizes as long as only these methods add.
	 */
	public void addAsteroid(int x,int y,int type, int sf){
		asteroids.add(new Asteroid(x, y, type, sf));
		nasteroids++;		
	}
	public void addShot(int x,int y){
		shots.add(new Shot(x, y));
		nshots++;		
	}
}
