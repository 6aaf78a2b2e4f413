/*
 * Builds the eight-byte key packet: six fixed signature bytes, then the key bit mask and a ping
 * byte. The setters flip single flag bits in keys, and toByteArray copies keys and ping into the
 * last two slots.
 */
package Asteroid;

public class KeysPacket {
	static final  byte KEY_HYPERSPACE = 1;
	static final  byte KEY_FIRE       = 2;
	static final  byte KEY_THRUST     = 4;
	static final  byte KEY_RIGHT      = 8;
	static final  byte KEY_LEFT       = 16;

	  byte[] signature=new byte[8];
      byte keys;
      byte ping;
      
      KeysPacket() {
  		signature[0]=99;
  		signature[1]=116;
  		signature[2]=109;
  		signature[3]=97;
  		signature[4]=109;
  		signature[5]=101;
  		// clear() restores this same base value, so every flag bit (1 to 16) is cleared while the
  		// value 64 stays set.
  		keys=64;
  		ping=0;		
  	}   
      void clear() {
    	  keys = 64;
      }
      void hyperspace(boolean b){
          if ( b)	  keys |=  KEY_HYPERSPACE;
          else      keys &= ~KEY_HYPERSPACE;
      }
      void fire(boolean b){
          if ( b)	  keys |=  KEY_FIRE;
          else      keys &= ~KEY_FIRE;
      }
      void thrust(boolean b){
          if ( b)	  keys |=  KEY_THRUST;
          else      keys &= ~KEY_THRUST;
      }
      void right(boolean b){
          if ( b)	  keys |=  KEY_RIGHT;
          else      keys &= ~KEY_RIGHT;
      }    
      void left(boolean b){
          if ( b)	  keys |=  KEY_LEFT;
          else      keys &= ~KEY_LEFT;
      }    
      
      /**
       * Returns the internal array itself, so each call overwrites bytes 6 and 7 of any array
       * returned before.
       */
      public byte[] toByteArray(){
    	  signature[6]=keys;
    	  signature[7]=ping;
    	  return signature;    	  
      }
}
