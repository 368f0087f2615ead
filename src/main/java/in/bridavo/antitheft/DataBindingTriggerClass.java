/*
 * Declares an empty public class with no fields or methods.
 */
package in.bridavo.antitheft;

public class DataBindingTriggerClass {}
