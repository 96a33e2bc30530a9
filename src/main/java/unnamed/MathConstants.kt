/*
 * Holds double-precision values of pi and Euler's number as compile-time constants.
 */
package unnamed

public object MathConstants : BaseConstants(){
    public const val PI: Double = 3.14159265358979323846
    public const val E: Double = 2.718281828459045
}
