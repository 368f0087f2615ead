/*
 * Declares the class BR with one public int constant, _all, set to zero.
 */
package in.bridavo.antitheft;

public class BR {

    public static final int _all = 0;

}
