package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.Pair
import kotlin.Triple
import kotlin.reflect.KClass

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.MapEntrySerializer
import kotlinx.serialization.internal.PairSerializer
import kotlinx.serialization.internal.TripleSerializer

public fun Int.Companion.serializer(): KSerializer<Int> = IntSerializer

public fun Long.Companion.serializer(): KSerializer<Long> = LongSerializer

public fun Short.Companion.serializer(): KSerializer<Short> = ShortSerializer

public fun Byte.Companion.serializer(): KSerializer<Byte> = ByteSerializer

public fun Float.Companion.serializer(): KSerializer<Float> = FloatSerializer

public fun Double.Companion.serializer(): KSerializer<Double> = DoubleSerializer

public fun Boolean.Companion.serializer(): KSerializer<Boolean> = BooleanSerializer

public fun Char.Companion.serializer(): KSerializer<Char> = CharSerializer

public fun String.Companion.serializer(): KSerializer<String> = StringSerializer

public fun Unit.serializer(): KSerializer<Unit> = UnitSerializer

/**
 * Returns a serializer for arrays whose elements are serialized by [elementSerializer]
 * and whose element class is given by [kClass].
 */
@ExperimentalSerializationApi
public fun <T : Any, E : T> arraySerializer(kClass: KClass<T>, elementSerializer: KSerializer<E>): KSerializer<Array<E>> =
    ObjectArraySerializer(kClass, elementSerializer)

/**
 * Returns a serializer for arrays whose element class is the reified type [T].
 */
@ExperimentalSerializationApi
public inline fun <reified T : Any, E : T> anyArraySerializer(elementSerializer: KSerializer<E>): KSerializer<Array<E>> {
    return arraySerializer(T::class, elementSerializer)
}

public fun byteArraySerializer(): KSerializer<ByteArray> = ByteArraySerializer

public fun charArraySerializer(): KSerializer<CharArray> = CharArraySerializer

public fun shortArraySerializer(): KSerializer<ShortArray> = ShortArraySerializer

public fun intArraySerializer(): KSerializer<IntArray> = IntArraySerializer

public fun longArraySerializer(): KSerializer<LongArray> = LongArraySerializer

public fun floatArraySerializer(): KSerializer<FloatArray> = FloatArraySerializer

public fun doubleArraySerializer(): KSerializer<DoubleArray> = DoubleArraySerializer

public fun booleanArraySerializer(): KSerializer<BooleanArray> = BooleanArraySerializer

/**
 * Returns a not-null serializer for the list of non-nullable elements [elementSerializer].
 */
public fun <T> listSerializer(elementSerializer: KSerializer<T>): KSerializer<List<T>> = ListSerializer(elementSerializer)

/**
 * Returns a not-null serializer for the set of non-nullable elements [elementSerializer].
 */
public fun <T> setSerializer(elementSerializer: KSerializer<T>): KSerializer<Set<T>> =
    SetSerializer(elementSerializer)

/**
 * Returns a not-null serializer for the map of non-nullable [keySerializer]'s keys and non-nullable [valueSerializer]'s values.
 */
public fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map<K, V>> =
    MapSerializer(keySerializer, valueSerializer)

/**
 * Returns a not-null serializer for the pair of non-nullable [keySerializer]'s element and non-nullable [valueSerializer]'s element.
 */
public fun <K, V> pairSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Pair<K, V>> =
    PairSerializer(keySerializer, valueSerializer)

public fun <K, V> mapEntrySerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map.Entry<K, V>> =
    MapEntrySerializer(keySerializer, valueSerializer)

/**
 * Returns a not-null serializer for the triple of non-nullable [aSerializer]'s element, non-nullable [bSerializer]'s element and non-nullable [cSerializer]'s element.
 */
public fun <A, B, C> tripleSerializer(
    aSerializer: KSerializer<A>,
    bSerializer: KSerializer<B>,
    cSerializer: KSerializer<C>
): KSerializer<Triple<A, B, C>> = TripleSerializer(
    aSerializer,
    bSerializer,
    cSerializer
)

/** Does nothing with [serializer]. */
public fun consumeSerializer(serializer: KSerializer<*>?) {

}

/** Returns the serializer for [UIntSerialData]. */
@ExperimentalSerializationApi
@ExperimentalUnsignedTypes
public fun UIntSerialData.Companion.uIntSerializer(): KSerializer<UIntSerialData> =
    UIntSerializer

/** Returns the serializer for [ULongSerialData]. */
@ExperimentalSerializationApi
@ExperimentalUnsignedTypes
public fun ULongSerialData.Companion.uLongSerializer(): KSerializer<ULongSerialData> =
    ULongSerializer

/** Returns the serializer for [UShortSerialData]. */
@ExperimentalSerializationApi
@ExperimentalUnsignedTypes
public fun UShortSerialData.Companion.uShortSerializer(): KSerializer<UShortSerialData> =
    UShortSerializer

/** Returns the serializer for [UByteSerialData]. */
@ExperimentalSerializationApi
@ExperimentalUnsignedTypes
public fun UByteSerialData.Companion.uByteSerializer(): KSerializer<UByteSerialData> =
    UByteSerializer


/** Wraps this serializer into a nullable one unless its descriptor is already nullable. */
public fun <T> KSerializer<T>.nullableSerializer(): KSerializer<T> =
    if (descriptor.isNullable) this else NullableSerializer(this)
