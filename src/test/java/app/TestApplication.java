package app;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * An application that has the library on its classpath, outside org.melnovia: the library comes in by its auto-configuration.
 */
@SpringBootApplication
public class TestApplication {
}
