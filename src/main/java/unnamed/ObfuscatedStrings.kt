/*
 * Holds a set of string constants, each produced by StringDecoder.decode once, when the object is
 * first initialised. They are then shared for the life of the process. Each public entry is marked
 * @JvmField, so Java callers read it as a plain static field rather than through a getter.
 */
package unnamed

object ObfuscatedStrings {
  @JvmField
  val TextConstant01: String = StringDecoder.decode("")

  @JvmField
  val TextConstant02: String = StringDecoder.decode("")

  @JvmField
  val TextConstant03: String = StringDecoder.decode("")

  @JvmField
  val TextConstant04: String = StringDecoder.decode("")

  @JvmField
  val TextConstant05: String = StringDecoder.decode("")

  @JvmField
  val TextConstant06: String = StringDecoder.decode("")

  private val TextConstant07: String = StringDecoder.decode("")

  @JvmField
  val TextConstant08: String = StringDecoder.decode("")

  @JvmField
  val TextConstant09: String = StringDecoder.decode("")

  @JvmField
  val TextConstant10: String = StringDecoder.decode("")

  @JvmField
  val TextConstant11: String = StringDecoder.decode("")

  @JvmField
  val TextConstant12: String = StringDecoder.decode("")

  @JvmField
  val TextConstant13: String = StringDecoder.decode("")

  @JvmField
  val TextConstant14: String = StringDecoder.decode("")

  @JvmField
  val TextConstant15: String = StringDecoder.decode("")

  @JvmField
  val TextConstant16: String = StringDecoder.decode("")

  @JvmField
  val TextConstant17: String = StringDecoder.decode("")

  @JvmField
  val TextConstant18: String = StringDecoder.decode("")

  @JvmField
  val TextConstant19: String = StringDecoder.decode("")

  @JvmField
  val TextConstant20: String = StringDecoder.decode("")

  @JvmField
  val TextConstant21: String = StringDecoder.decode("")

  @JvmField
  val TextConstant22: String = StringDecoder.decode("")

  @JvmField
  val TextConstant23: String = StringDecoder.decode("")

  @JvmField
  val TextConstant24: String = StringDecoder.decode("")

  @JvmField
  val TextConstant25: String = StringDecoder.decode("")

  @JvmField
  val TextConstant26: String = StringDecoder.decode("")

  @JvmField
  val TextConstant27: String = StringDecoder.decode("")

  @JvmField
  val TextConstant28: String = StringDecoder.decode("")

  @JvmField
  val TextConstant29: String = StringDecoder.decode("")

  @JvmField
  val TextConstant30: String = StringDecoder.decode("")

  @JvmField
  val TextConstant31: String = StringDecoder.decode("")

  @JvmField
  val TextConstant32: String = StringDecoder.decode("")

  @JvmField
  val TextConstant33: String = StringDecoder.decode("")

  @JvmField
  val TextConstant34: String = StringDecoder.decode("")

  @JvmField
  val TextConstant35: String = StringDecoder.decode("")

  @JvmField
  val TextConstant36: String = StringDecoder.decode("")

  @JvmField
  val TextConstant37: String = StringDecoder.decode("")

  @JvmField
  val TextConstant38: String = StringDecoder.decode("")

  @JvmField
  val TextConstant39: String = StringDecoder.decode("")

  @JvmField
  val TextConstant40: String = StringDecoder.decode("")

  @JvmField
  val TextConstant41: String = StringDecoder.decode("")

  @JvmField
  val TextConstant42: String = StringDecoder.decode("")

  @JvmField
  val TextConstant43: String = StringDecoder.decode("")

  @JvmField
  val TextConstant44: String = StringDecoder.decode("")
}
