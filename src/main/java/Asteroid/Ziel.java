/*
 * Holds an immutable x, y point; both coordinates are fixed at construction.
 */
package Asteroid;

public class Ziel {
	final int x,y;
	Ziel(int x, int y) {
		this.x=x;
		this.y=y;
	}
 }
