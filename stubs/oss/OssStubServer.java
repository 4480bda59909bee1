/*
 * Stand-in for the Aliyun OSS service, for tests and local tries: not OSS, and no part of the library.
 * It takes the two calls that UploadHelper makes through the OSS SDK to an IP endpoint (path-style):
 *   PutObject    PUT /BUCKET/KEY                    stores the body as FOLDER/BUCKET/KEY, answers its MD5 as ETag
 *   PutBucketAcl PUT /BUCKET/?acl, header x-oss-acl  records the bucket's ACL
 * No signature is checked. Start: java stubs/oss/OssStubServer.java PORT FOLDER
 */
package oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OssStubServer {

    /** bucket name to its ACL, as the last PutBucketAcl set it */
    public final Map<String, String> acls = new ConcurrentHashMap<>();

    private final Path folder;

    private final HttpServer server;

    public OssStubServer(int port, Path folder) throws IOException {
        this.folder = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        String bucket = path.substring(1).split("/", 2)[0];
        int status = 200;
        // Only PUT is served here, while OSS itself also answers GET, DELETE and other calls.
        if (!"PUT".equals(exchange.getRequestMethod()) || bucket.isEmpty()) {
            status = 405;
        } else if ("acl".equals(exchange.getRequestURI().getQuery())) {
            // Any value is stored, and a missing header is stored as "null", while OSS rejects an
            // unknown ACL.
            acls.put(bucket, String.valueOf(exchange.getRequestHeaders().getFirst("x-oss-acl")));
        } else {
            Path target = folder.resolve(path.substring(1));
            Files.createDirectories(target.getParent());
            Files.write(target, body);
            exchange.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
        }
        exchange.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private static String md5(byte[] body) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        OssStubServer stub = new OssStubServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("OSS stand-in on http://127.0.0.1:" + stub.getPort() + ", storing in " + stub.folder);
    }
}
