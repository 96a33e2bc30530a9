/*
 * Holds seventeen string constants, each built by StringDecoder.decode when the object is first
 * accessed. @JvmField exposes them to Java as plain static fields, without getters.
 */
package unnamed

object StringConstants2 {
	/**
	 * Every constant passes the same argument to StringDecoder.decode.
	 */
	@JvmField val CONST_1 = StringDecoder.decode("")
	@JvmField val CONST_2 = StringDecoder.decode("")
	@JvmField val CONST_3 = StringDecoder.decode("")
	@JvmField val CONST_4 = StringDecoder.decode("")
	@JvmField val CONST_5 = StringDecoder.decode("")
	@JvmField val CONST_6 = StringDecoder.decode("")
	@JvmField val CONST_7 = StringDecoder.decode("")
	@JvmField val CONST_8 = StringDecoder.decode("")
	@JvmField val CONST_9 = StringDecoder.decode("")
	@JvmField val CONST_10 = StringDecoder.decode("")
	@JvmField val CONST_11 = StringDecoder.decode("")
	@JvmField val CONST_12 = StringDecoder.decode("")
	@JvmField val CONST_13 = StringDecoder.decode("")
	@JvmField val CONST_14 = StringDecoder.decode("")
	@JvmField val CONST_15 = StringDecoder.decode("")
	@JvmField val CONST_16 = StringDecoder.decode("")
	@JvmField val CONST_17 = StringDecoder.decode("")
}
