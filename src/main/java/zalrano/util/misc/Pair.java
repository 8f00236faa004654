/*
 * Holds two values in final fields v1 and v2, set once by the constructor.
 */
package zalrano.util.misc;

public class Pair<A,B>{
	public final A v1;
	public final B v2;
	public Pair(A v1, B v2){
		this.v1 = v1;
		this.v2 = v2;
	}
}
