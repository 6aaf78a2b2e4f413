/*
 * Lists the play modes; a new GameStatus starts in Meteroidenjagd.
 */
package Asteroid;

public enum Spielmodus {
	Ausweichen		,
	BackToBase		,
	Panik	  		,
	Ufojagd			,
	Meteroidenjagd  
	
}
