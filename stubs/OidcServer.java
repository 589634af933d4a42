// Stand-in for the OIDC provider that the service's OIDC tenants point at: not a real sign-in
// service, only what the service's start reads from one. Under any realm path it answers the
// discovery document (issuer and jwks_uri derived from the request's own base URL) and a JWKS with
// the public half of an RSA key pair made at start. Run: java stubs/OidcServer.java [port] (8180 by
// default, 0 for a free one); it listens on localhost only and prints its port once it is ready.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.UUID;

public class OidcServer {

    private static final String DISCOVERY = "/.well-known/openid-configuration";
    private static final String KEYS = "/jwks";

    public static void main(String[] args) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        RSAPublicKey key = (RSAPublicKey) generator.generateKeyPair().getPublic();
        String jwks = "{\"keys\":[{\"kty\":\"RSA\",\"use\":\"sig\",\"alg\":\"RS256\",\"kid\":\"" + UUID.randomUUID()
                + "\",\"n\":\"" + base64Url(key.getModulus()) + "\",\"e\":\"" + base64Url(key.getPublicExponent()) + "\"}]}";

        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8180;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith(DISCOVERY)) {
                String issuer = "http://" + exchange.getRequestHeaders().getFirst("Host")
                        + path.substring(0, path.length() - DISCOVERY.length());
                // Answers only issuer and jwks_uri, unlike an OpenID Connect provider, whose
                // discovery document must also give authorization_endpoint and the supported
                // response types, subject types and signing algorithms.
                send(exchange, 200, "{\"issuer\":\"" + issuer + "\",\"jwks_uri\":\"" + issuer + KEYS + "\"}");
            } else if (path.endsWith(KEYS)) {
                send(exchange, 200, jwks);
            } else {
                send(exchange, 404, "{\"error\":\"not found\"}");
            }
        });
        server.start();
        System.out.println("OIDC stand-in listening on port " + server.getAddress().getPort());
    }

    // JWK numbers are unsigned big-endian bytes in unpadded base64url.
    private static String base64Url(BigInteger number) {
        byte[] bytes = number.toByteArray();
        int skip = bytes.length > 1 && bytes[0] == 0 ? 1 : 0;
        byte[] unsigned = new byte[bytes.length - skip];
        System.arraycopy(bytes, skip, unsigned, 0, unsigned.length);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(unsigned);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
