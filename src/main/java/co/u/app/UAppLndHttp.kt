/*
 * A React Native module that makes one HTTP request over TLS and accepts the server only when the
 * leaf certificate's public key hashes to the same SHA-256 value as the key in a PEM certificate
 * passed in by the caller. pinnedRequest gets that pin from spkiSha256 and puts it in a custom
 * trust manager inside a new SSLContext and OkHttp client. It then builds the request from a JSON
 * header object, runs it synchronously and resolves with a status and body map. Any exception
 * along the way rejects the promise.
 */
package co.u.app

import android.util.Base64
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class UAppLndHttp(private val ctx: ReactApplicationContext) : ReactContextBaseJavaModule(ctx) {
  override fun getName() = "UAppLndHttp"

  /** SHA-256 of the SubjectPublicKeyInfo of the certificate in the given PEM. */
  private fun spkiSha256(pem: String): ByteArray {
    val cf = CertificateFactory.getInstance("X.509")
    // Removes the PEM armour lines and all whitespace so only base64 DER is left; a malformed PEM
    // makes decode or generateCertificate throw, and pinnedRequest turns that into a rejection.
    val der = Base64.decode(pem.replace("-----BEGIN CERTIFICATE-----", "")
      .replace("-----END CERTIFICATE-----", "")
      .replace("\\s".toRegex(), ""), Base64.DEFAULT)
    val cert = cf.generateCertificate(ByteArrayInputStream(der)) as X509Certificate
    // Only the encoded public key is hashed, so a reissued certificate that keeps the same key
    // still matches the pin.
    return MessageDigest.getInstance("SHA-256").digest(cert.publicKey.encoded)
  }

  /**
   * Perform a TLS request pinned to the public key of the supplied certificate.
   * The hostnameVerifier is disabled; the server is authenticated by the pin alone.
   */
  @ReactMethod
  fun pinnedRequest(url: String, method: String, headersJson: String, body: String?, certPem: String, promise: Promise) {
    try {
      val pinBytes = spkiSha256(certPem)
      val ks = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
      val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(ks) }
      // first() throws if the factory returns no X509TrustManager, and that surfaces as a
      // rejection; this manager is used only for the client-side check.
      val orig = tmf.trustManagers.filterIsInstance<X509TrustManager>().first()
      val tm = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) = orig.checkClientTrusted(chain, authType)
        override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
          if (chain.isEmpty()) throw CertificateException("empty chain")
          // Only chain[0], the leaf, is compared; the rest of the chain, issuers and validity
          // dates play no part in this check.
          val got = MessageDigest.getInstance("SHA-256").digest(chain[0].publicKey.encoded)
          if (!pinBytes.contentEquals(got)) throw CertificateException("certificate pin mismatch")
        }
        override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
      }
      val sc = SSLContext.getInstance("TLS").apply { init(null, arrayOf(tm), SecureRandom()) }
      // A new client is built on every call, so no connections or TLS sessions carry over between
      // requests.
      val client = OkHttpClient.Builder()
        .sslSocketFactory(sc.socketFactory, tm)
        .hostnameVerifier { _, _ -> true } // DISABLED on purpose: see KDoc above
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()
      val req = Request.Builder().url(url).apply {
        val headers = JSONObject(headersJson)
        // header() replaces any earlier value with the same name, so each JSON key yields one
        // header.
        headers.keys().forEach { k -> header(k, headers.getString(k)) }
        // The method check ignores case; anything other than POST is sent as GET and the body is
        // dropped, while a null body is posted as an empty one with no content type.
        if (method.uppercase() == "POST") post((body ?: "").toRequestBody(null))
        else get()
      }.build()
      // execute() blocks the calling thread until the response or a timeout; use closes the
      // response after the body is read.
      client.newCall(req).execute().use { resp ->
        val m = Arguments.createMap()
        // Error statuses such as 500 still resolve; only exceptions reject.
        m.putInt("status", resp.code)
        m.putString("body", resp.body?.string() ?: "")
        promise.resolve(m)
      }
    } catch (e: Exception) {
      // Falls back to toString() when the exception has no message, so the rejection always
      // carries text.
      promise.reject("LndHttp", e.message ?: e.toString())
    }
  }
}
