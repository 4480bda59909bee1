/*
 * Exercises UploadHelper against a local folder and, through its OSS path, against an
 * OssStubServer that stores files under a JUnit temp directory. That server starts once on a free
 * port. @DynamicPropertySource passes its endpoint into the Spring environment, while the bucket
 * name and file host come from the test properties. Each test reads the stored bytes back from
 * disk and checks the returned names against patterns.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.melnovia.extra.web.UploadHelper;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import oss.OssStubServer;

/**
 * UploadHelper to a folder, and to OSS through the real SDK against the stand-in in stubs/.
 */
@SpringBootTest(properties = {"upload.oss.bucket-name=files", "upload.oss.file-host=uploads"})
class UploadTest {

    // These bytes are only compared with themselves, so the platform charset does not matter.
    private static final byte[] BYTES = "report bytes".getBytes();

    // The field is static so @BeforeAll can use it; one directory holds both the OSS store and the
    // local folder.
    @TempDir
    static Path temp;

    static OssStubServer oss;

    @BeforeAll
    static void startOss() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getPort.
        oss = new OssStubServer(0, temp.resolve("oss"));
    }

    @AfterAll
    static void stopOss() {
        oss.stop();
    }

    @DynamicPropertySource
    static void ossEndpoint(DynamicPropertyRegistry registry) {
        // The value is a supplier read only when the context resolves the property, by which time
        // startOss has set oss.
        registry.add("upload.oss.endpoint", () -> "http://127.0.0.1:" + oss.getPort());
    }

    @Test
    void uploadStoresTheFileInAFolderUnderAUuidName() throws Exception {
        String folder = temp.resolve("local").toString();
        String withPrefix = UploadHelper.upload(file(BYTES), folder, true);
        // With the prefix flag set, the name is 32 uppercase hex characters, an underscore, and
        // then the original file name.
        assertTrue(withPrefix.matches("[0-9A-F]{32}_report\\.txt"), withPrefix);
        assertArrayEquals(BYTES, Files.readAllBytes(temp.resolve("local").resolve(withPrefix)));
        // Without the flag, only the extension is kept, so report.txt becomes 32 hex characters
        // followed by .txt.
        assertTrue(UploadHelper.upload(file(BYTES), folder, false).matches("[0-9A-F]{32}\\.txt"));
        // A name with no dot is kept whole after the underscore.
        assertTrue(UploadHelper.upload(file("README", BYTES), folder, true).matches("[0-9A-F]{32}_README"));
        // An empty file is expected to be refused with a RuntimeException.
        assertThrows(RuntimeException.class, () -> UploadHelper.upload(file(new byte[0]), folder, false));
    }

    @Test
    void uploadWithOssStoresInTheBucketAndMakesItPublic() throws Exception {
        String url = UploadHelper.uploadWithOss(file(BYTES), true);
        String prefix = "http://127.0.0.1:" + oss.getPort() + "/uploads/";
        // The OSS name uses lowercase hex, unlike the local upload, and the URL is the endpoint,
        // then the file host, then the name.
        assertTrue(url.startsWith(prefix) && url.matches(".*/[0-9a-f]{32}_report\\.txt"), url);
        // The server keeps objects on disk under oss, then the bucket, then the file host, so
        // files and uploads from the properties appear in this path.
        Path stored = temp.resolve("oss/files/uploads").resolve(url.substring(prefix.length()));
        assertArrayEquals(BYTES, Files.readAllBytes(stored));
        // The upload is expected to leave the bucket's ACL as public-read.
        assertEquals("public-read", oss.acls.get("files"));
        assertTrue(UploadHelper.uploadWithOss(file("README", BYTES), true).matches(prefix + "[0-9a-f]{32}_README"));
    }

    @Test
    void uploadWithOssThrowsWhenTheServerIsDown() throws Exception {
        int closedPort;
        // Opens a socket and closes it at once to obtain a port number that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Setting the endpoint through a new instance changes the endpoint used by the static
        // upload, so the finally block restores it for the other tests.
        new UploadHelper().setEndpoint("http://127.0.0.1:" + closedPort);
        try {
            // A refused connection is expected to surface as an IOException.
            assertThrows(IOException.class, () -> UploadHelper.uploadWithOss(file(BYTES), false));
        } finally {
            new UploadHelper().setEndpoint("http://127.0.0.1:" + oss.getPort());
        }
    }

    private static MockMultipartFile file(byte[] content) {
        return file("report.txt", content);
    }

    private static MockMultipartFile file(String name, byte[] content) {
        return new MockMultipartFile("file", name, "text/plain", content);
    }
}
