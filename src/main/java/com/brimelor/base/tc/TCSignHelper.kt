/*
 * Builds an Authorization value by chained HMAC-SHA256 signing over a canonical form of a
 * request's headers and body. buildAuthorization stores the given SignRequestInfo in the shared
 * requestInfo field, then joins the credential scope, the sorted header names and the signature.
 * The signature uses a key from deriveSigningKey to sign the output of buildStringToSign, which
 * hashes the canonical request read from that field, so each call replaces the request used by
 * later steps.
 */
package com.brimelor.base.tc

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils

import unnamed.StringDecoder

/**
接口请求签名管理
 **/
object TCSignHelper {
    private val placeholder: String? = null

    @JvmField
    val HASH_ALGORITHM: String = StringDecoder.decode("") // 哈希算法
    @JvmField
    val SERVICE_NAME: String = StringDecoder.decode("")  // 服务名称
    @JvmField
    val API_VERSION: String = StringDecoder.decode("")   // API版本
    @JvmField
    val CONTENT_TYPE: String = StringDecoder.decode("") // HTTP 请求内容类型
    @JvmField
    val REGION: String = StringDecoder.decode("")      // 地域

    private val HTTP_METHOD = StringDecoder.decode("")
    private val DATE_PATTERN = StringDecoder.decode("")
    private val ALGORITHM = StringDecoder.decode("")
    private val CANONICAL_URI = StringDecoder.decode("")
    private val TERMINATOR = StringDecoder.decode("")
    private val SCOPE_SUFFIX = StringDecoder.decode("")
    private val UTC_TIME_ZONE = TimeZone.getTimeZone(StringDecoder.decode(""))

    // 请求信息，保存请求头和请求体
    private var requestInfo: SignRequestInfo = SignRequestInfo()

    // 按 Pair 的 key 排序；任一 key 为空时排在前面（两者都为空时视为相等）
    private val PAIR_KEY_COMPARATOR = Comparator<Pair<String, Any>> { a, b ->
        val aKey: String? = a?.first
        val bKey: String? = b?.first
        if (aKey == null) {
            if (bKey == null) 0 else -1
        } else if (bKey != null) {
            // Keys compare in their original case, so "X-Date" sorts before "accept" even though
            // both are lowercased afterwards.
            aKey.compareTo(bKey)
        } else {
            -1
        }
    }

    /**
     * 生成授权字符串
     *
     * @param timestampMillis 毫秒时间戳
     * @param secretId        API密钥ID（SecretId）
     * @param secretKey       API密钥Key（SecretKey）
     * @param requestInfo     包含请求头和请求体的对象
     * @param service         服务名
     * @return Authorization字段
     */
    fun buildAuthorization(
        timestampMillis: Long,
        secretId: String,
        secretKey: String,
        requestInfo: SignRequestInfo,
        service: String
    ): String {
        // Integer division drops milliseconds: 1700000000123 becomes "1700000000".
        val timestamp = (timestampMillis / 1000).toString()
        // Must precede computeSignature, because buildCanonicalRequest reads this field rather
        // than the parameter.
        this.requestInfo = requestInfo
        // Joins ALGORITHM with three decoded labels, each followed by its value: the secret ID and
        // scope, the sorted header names, and the hex signature, separated by commas.
        val authorization = ALGORITHM + " " +
                StringDecoder.decode("") + secretId + "/" + buildCredentialScope(timestamp, service) + "," +
                StringDecoder.decode("") + signedHeaderNames(this.requestInfo.signedHeadersList) + "," +
                StringDecoder.decode("") + computeSignature(timestamp, secretKey, service)

        return authorization
    }

    private fun formatTimestamp(timestamp: String): String {
        val sdf = SimpleDateFormat(DATE_PATTERN)
        sdf.setTimeZone(UTC_TIME_ZONE)
        // The seconds string plus a decoded suffix must parse as a long, or toLong throws
        // NumberFormatException.
        return sdf.format(Date ((timestamp + StringDecoder.decode("")) .toLong()))
    }

    private fun buildCredentialScope(timestamp: String, service: String): String {
        // The same scope text appears in both the Authorization value and the string to sign.
        return formatTimestamp(timestamp) + "/" + service + StringDecoder.decode("")
    }

    private fun computeSignature(
        timestamp: String,
        signingKey: String,
        service: String
    ): String {
        val signingKeyBytes = deriveSigningKey(timestamp, signingKey, service)
        val signature = Hex.encodeHex(
            HmacUtils(HmacAlgorithms.HMAC_SHA_256, signingKeyBytes).hmac(
                buildStringToSign(timestamp, service)
            )
        )
        return String(signature)
    }

    private fun deriveSigningKey(
        timestamp: String,
        signingKey: String,
        service: String
    ): ByteArray {
        // Three HMAC-SHA256 rounds narrow the key: the decoded prefix plus the secret key signs
        // the date, that result signs the service, and that result signs TERMINATOR, giving 32
        // bytes.
        val secretKeyDate: ByteArray 
            = HmacUtils(HmacAlgorithms.HMAC_SHA_256, StringDecoder.decode("") + signingKey).hmac(
                formatTimestamp(timestamp)
            )
        val secretKeyService: ByteArray 
            = HmacUtils(HmacAlgorithms.HMAC_SHA_256, secretKeyDate).hmac(service)
        return HmacUtils(HmacAlgorithms.HMAC_SHA_256, secretKeyService).hmac(TERMINATOR)
    }

    private fun buildStringToSign(timestamp: String, service: String): String {
        // Four newline-separated lines: algorithm, seconds timestamp, credential scope and the hex
        // digest of the canonical request.
        return ALGORITHM + "\n" +
                timestamp + "\n" +
                buildCredentialScope(timestamp, service) + "\n" +
                sha256Hex(buildCanonicalRequest())
    }

    /**
     * 构建规范请求字符串
     *
     * @return CanonicalRequest
     */
    private fun buildCanonicalRequest(): String {
        // The headers block ends in its own newline, so a blank line separates it from the signed
        // header names.
        return HTTP_METHOD + "\n" +
                CANONICAL_URI + "\n" +
                "\n" +
                canonicalizeHeaders(requestInfo.signedHeadersList) + "\n" +
                signedHeaderNames(requestInfo.signedHeadersList) + "\n" +
                // 使用原始请求体计算哈希，不进行额外编码
                sha256HexDigest(requestInfo.requestBodyStr)
    }

    private fun sha256Hex(s: String): String {
        val md = MessageDigest.getInstance( StringDecoder.decode("") )
        val d = md.digest(s.toByteArray(Charsets.UTF_8))
        return String(Hex.encodeHex(d)) .lowercase(Locale.ROOT)
    }

    private fun canonicalizeHeaders(headers: List<Pair<String, String>>): String {
        // Example: ("Content-Type", " Application/JSON ") becomes "content-type:application/json";
        // an empty list still yields "\n" from the postfix.
        return headers.sortedWith(PAIR_KEY_COMPARATOR)
            .joinToString(separator = "\n", postfix = "\n") { e ->
                ( e.first.lowercase(Locale.ROOT) .trim() + ":"+ e.second .lowercase(
                    Locale.ROOT
                ) .trim())
            }
    }

    /**
     * 生成 Header Key 列表
     */
    private fun signedHeaderNames(headers: List<Pair<String, String>>): String {
        // Uses the same comparator as canonicalizeHeaders, so names and header lines share one
        // order; names are lowercased but not trimmed.
        return headers.sortedWith(PAIR_KEY_COMPARATOR)
            .joinToString(separator = StringDecoder.decode("")) { it.first.lowercase(Locale.ROOT) }
    }

    /**
     * 计算哈希值并编码为小写十六进制字符串
     *
     * @param input 输入数据
     * @return 小写十六进制字符串
     */
    private fun sha256HexDigest(input: String): String {
        // Hashes the raw UTF-8 body; an empty body gives the digest of zero bytes.
        val digest = MessageDigest.getInstance(StringDecoder.decode(""))
        val hash = digest.digest(input.toByteArray(Charsets.UTF_8))
        return String(Hex.encodeHex(hash)).lowercase(Locale.ROOT)
    }
}
