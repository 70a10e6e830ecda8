/*
 * Holds one button's display name, its raw sound resource id and its play count.
 */
package cz.dralanix.ilovemyjob;

public class Hlaska {
	public String name;
	public int resource;
	public int pocet;
	
	public Hlaska(String name, int resId, int count){
		this.name = name;
		this.resource = resId;
		this.pocet = count;
	}
}
