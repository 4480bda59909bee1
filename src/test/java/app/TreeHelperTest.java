/*
 * Checks that TreeHelper turns a flat list of records into nested children, by default through
 * fields named id, pid and children. It also checks the messages TreeHelper gives for bad input.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.melnovia.core.tree.TreeHelper;
import org.melnovia.execption.MelnoviaTreeException;

class TreeHelperTest {

    /**
     * Public fields on a public static class let TreeHelper and Jackson reach them by name.
     * children stays null on leaves, as the expected JSON shows.
     */
    public static class Node {
        public Integer id;
        public Integer pid;
        public List<Node> children;

        Node(Integer id, Integer pid) {
            this.id = id;
            this.pid = pid;
        }
    }

    @Test
    void buildsTheTreeWhateverTheOrderOfTheList() throws Exception {
        // Children come before their parents in this list: 3 sits under 2, which sits under 1.
        // Both pid 0 and pid null make a root, so 1 and 4 end up at the top level.
        List<Node> list = Arrays.asList(new Node(3, 2), new Node(1, 0), new Node(2, 1), new Node(4, null));
        String expected = "[{\"id\":1,\"pid\":0,\"children\":[{\"id\":2,\"pid\":1,\"children\":[{\"id\":3,\"pid\":2,\"children\":null}]}]},"
                + "{\"id\":4,\"pid\":null,\"children\":null}]";
        ObjectMapper mapper = new ObjectMapper();
        assertEquals(mapper.readTree(expected), mapper.readTree(TreeHelper.convert2JSON(list)));
    }

    @Test
    void refusesAnEmptyIdAnOrphanAndAnUnknownField() {
        assertEquals("存在id为空的资料", assertThrows(MelnoviaTreeException.class,
                () -> TreeHelper.convert(Collections.singletonList(new Node(null, 0)))).getMessage());
        // Node 5 names parent 9, which is not in the list, so it has no parent to attach to.
        assertEquals("存在孤立的子节点", assertThrows(MelnoviaTreeException.class,
                () -> TreeHelper.convert(Arrays.asList(new Node(1, 0), new Node(5, 9)))).getMessage());
        // The id field is named as code here, and Node has no field with that name.
        assertEquals("字段名称[code]不存在", assertThrows(MelnoviaTreeException.class,
                () -> TreeHelper.convert(Collections.singletonList(new Node(1, 0)), "code", "pid", "children")).getMessage());
    }
}
