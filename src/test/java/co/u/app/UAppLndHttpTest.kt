/*
 * Checks UAppLndHttp.pinnedRequest against a MockWebServer on loopback that serves a self-signed
 * certificate. A request goes through only when the PEM passed in is the server's own certificate.
 * Headers arrive as a JSON object, and the method is accepted in any case. The promise resolves
 * with status and body even for an error status.
 */
package co.u.app

import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The LND node is an HTTPS server on 127.0.0.1 with a self-signed certificate. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class UAppLndHttpTest {
    private val lnd = Host().module<UAppLndHttp>()
    private val nodeCert = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()
    private val server = MockWebServer().apply {
        // Serves TLS directly on the socket, without a CONNECT tunnel.
        useHttps(HandshakeCertificates.Builder().heldCertificate(nodeCert).build().sslSocketFactory(), false)
        // Port 0 takes any free port, and url below reads the chosen port back.
        start(InetAddress.getByName("127.0.0.1"), 0)
    }
    private val url = server.url("/v1/getinfo").toString()

    @After
    fun stop() = server.shutdown()

    @Test
    fun withTheNodesCertificateGetAndPostResolveStatusAndBody() {
        server.enqueue(MockResponse().setBody("{\"alias\":\"node\"}"))
        // The header JSON becomes request headers, and the body is null for a GET.
        val get = call { lnd.pinnedRequest(url, "GET", "{\"Grpc-Metadata-macaroon\":\"0201\"}", null, nodeCert.certificatePem(), it) }
        assertEquals(mapOf("status" to 200, "body" to "{\"alias\":\"node\"}"), get.map())
        val got = server.takeRequest()
        assertEquals("GET", got.method)
        assertEquals("0201", got.getHeader("Grpc-Metadata-macaroon"))

        server.enqueue(MockResponse().setResponseCode(500).setBody("no route"))
        // Lowercase post is sent as POST, and a 500 still resolves with its status and body rather
        // than rejecting.
        val post = call { lnd.pinnedRequest(url, "post", "{}", "{\"amt\":5}", nodeCert.certificatePem(), it) }
        assertEquals(mapOf("status" to 500, "body" to "no route"), post.map())
        val posted = server.takeRequest()
        assertEquals("POST", posted.method)
        assertEquals("{\"amt\":5}", posted.body.readUtf8())
    }

    @Test
    fun anotherCertificateOrBadHeaderJsonRejects() {
        val other = HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build()
        // A certificate that is not the server's makes the request reject with code LndHttp.
        val pinned = call { lnd.pinnedRequest(url, "GET", "{}", null, other.certificatePem(), it) }
        assertEquals("LndHttp", pinned.code)
        // Header text that is not JSON also rejects as LndHttp.
        val badJson = call { lnd.pinnedRequest(url, "GET", "not json", null, nodeCert.certificatePem(), it) }
        assertEquals("LndHttp", badJson.code)
        // A requestCount of 0 shows that neither refused call reached the server.
        assertEquals(0, server.requestCount)
    }
}
