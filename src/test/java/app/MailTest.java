/*
 * Runs MailHelper against a GreenMail SMTP server on loopback port 3025. The spring.mail
 * properties point the library at that server, and the configured username is expected as the From
 * address. Each test sends through the text, HTML or template path and then inspects what the
 * server received: subject, sender, recipients, content type and body. received() asserts an exact
 * count, so each test relies on the server holding only its own messages.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.mail.Address;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.melnovia.bean.mail.MailType;
import org.melnovia.core.mail.MailHelper;
import org.melnovia.execption.MelnoviaMailException;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * MailHelper's three strategies, against a real SMTP server on loopback.
 */
@SpringBootTest(properties = {"spring.mail.host=127.0.0.1", "spring.mail.port=3025", "spring.mail.username=sender@example.com"})
class MailTest {

    // The field is static and registered as an extension, so JUnit starts and stops the SMTP
    // server around this class's tests.
    @RegisterExtension
    static GreenMailExtension smtp = new GreenMailExtension(ServerSetupTest.SMTP);

    // Supplies the one variable the welcome template is expected to render inside its paragraph.
    private static final Map<String, Object> PARAMS = Collections.singletonMap("name", "Alice");

    @Test
    void textMailToOneRecipient() throws Exception {
        // This overload takes a single recipient string and selects the TEXT strategy; no sender
        // is passed, so the From address must come from configuration.
        MailHelper.sendMail("Plain", MailType.TEXT, "plain body", "alice@example.com");
        MimeMessage mail = received(1);
        assertEquals("Plain", mail.getSubject());
        assertArrayEquals(addresses("sender@example.com"), mail.getFrom());
        assertArrayEquals(addresses("alice@example.com"), mail.getAllRecipients());
        // The check uses startsWith because the header can carry parameters such as charset after
        // the type.
        assertTrue(mail.getContentType().startsWith("text/plain"));
        assertEquals("plain body", mail.getContent());
    }

    @Test
    void htmlMailToAList() throws Exception {
        // A List of recipients selects another overload. received(2) expects two stored messages,
        // because GreenMail keeps one copy per recipient.
        MailHelper.sendMail("Html", MailType.HTML, "<b>bold</b>", Arrays.asList("alice@example.com", "bob@example.com"));
        MimeMessage mail = received(2);
        assertEquals("Html", mail.getSubject());
        assertArrayEquals(addresses("alice@example.com", "bob@example.com"), mail.getAllRecipients());
        assertTrue(mail.getContentType().startsWith("text/html"));
        assertEquals("<b>bold</b>", mail.getContent());
    }

    @Test
    void templateMailToAnArray() throws Exception {
        // This overload takes recipients as an array, then the template name and its variables;
        // trim() ignores whitespace that the template file adds around the paragraph.
        MailHelper.sendMail("Welcome", MailType.TEMPLATE, new String[]{"alice@example.com"}, "welcome", PARAMS);
        MimeMessage mail = received(1);
        assertEquals("Welcome", mail.getSubject());
        assertTrue(mail.getContentType().startsWith("text/html"));
        assertEquals("<p>Hello Alice</p>", mail.getContent().toString().trim());
    }

    @Test
    void concurrentSendsKeepTheirOwnTitleAndContent() throws Exception {
        // Sixteen tasks wait on one latch so their sends start together, which would expose one
        // send picking up another's title or content.
        ExecutorService threads = Executors.newFixedThreadPool(16);
        CountDownLatch start = new CountDownLatch(1);
        List<Future<?>> sends = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            // Each mail uses the same string for subject and body, so any mix-up shows as a
            // mismatch between the two.
            String text = "mail " + i;
            sends.add(threads.submit(() -> {
                start.await();
                MailHelper.sendMail(text, MailType.HTML, text, "alice@example.com");
                return null;
            }));
        }
        start.countDown();
        for (Future<?> send : sends) {
            // get() rethrows any failure from a send, so the test fails instead of losing a mail
            // silently.
            send.get();
        }
        threads.shutdown();
        Set<String> titles = new HashSet<>();
        for (MimeMessage mail : smtp.getReceivedMessages()) {
            assertEquals(mail.getSubject(), mail.getContent());
            titles.add(mail.getSubject());
        }
        // Sixteen distinct subjects mean every send delivered its own title.
        assertEquals(16, titles.size());
    }

    @Test
    void refusesTheTemplateOverloadWithTextAndANullList() {
        String[] to = {"alice@example.com"};
        // TEXT is refused with the template overload, and so is a null recipient list; both must
        // fail before anything reaches the server, which the count of 0 confirms.
        assertThrows(MelnoviaMailException.class, () -> MailHelper.sendMail("Welcome", MailType.TEXT, to, "welcome", PARAMS));
        // The cast selects the List overload among the sendMail variants.
        assertThrows(MelnoviaMailException.class, () -> MailHelper.sendMail("Plain", MailType.TEXT, "body", (List<String>) null));
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    // Asserts the exact count and returns the first message; when one send goes to several
    // recipients, their copies share subject and body.
    private static MimeMessage received(int count) {
        MimeMessage[] messages = smtp.getReceivedMessages();
        assertEquals(count, messages.length);
        return messages[0];
    }

    // Builds InternetAddress objects so the arrays compare address by address with what the
    // message reports.
    private static Address[] addresses(String... emails) throws Exception {
        Address[] result = new Address[emails.length];
        for (int i = 0; i < emails.length; i++) {
            result[i] = new InternetAddress(emails[i]);
        }
        return result;
    }
}
