package bean3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

import org.junit.Test;

public class Bean3Test {

    static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    static AbstractButton button(Container root, String text) {
        for (AbstractButton button : find(root, AbstractButton.class)) {
            if (button.getText().equals(text)) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void optionsAreCheckboxesInLabelOrderInTwoColumns() {
        Bean3 bean3 = new Bean3("Rojo", null, "Verde", "Azul");
        List<JCheckBox> boxes = find(bean3, JCheckBox.class);
        assertEquals(3, boxes.size());
        assertEquals("Rojo", boxes.get(0).getText());
        assertEquals("Verde", boxes.get(1).getText());
        assertEquals("Azul", boxes.get(2).getText());
        assertEquals(2, ((GridLayout) boxes.get(0).getParent().getLayout()).getColumns());
        assertTrue(bean3.isVisible());
        assertFalse(new Bean3().isVisible());
        assertFalse(new Bean3((String) null).isVisible());
    }

    @Test
    public void selectedOptionsAreTheTickedLabelsInOrder() {
        Bean3 bean3 = new Bean3("Rojo", "Verde", "Azul");
        assertEquals(Arrays.asList(), bean3.getSelectedOptions());
        button(bean3, "Azul").doClick();
        button(bean3, "Rojo").doClick();
        assertEquals(Arrays.asList("Rojo", "Azul"), bean3.getSelectedOptions());
    }

    @Test
    public void applyTellsEachListenerInOrderWithThePanelAsSource() {
        Bean3 bean3 = new Bean3("Rojo");
        List<String> calls = new ArrayList<>();
        ActionListener first = e -> {
            assertSame(bean3, e.getSource());
            calls.add("first");
        };
        ActionListener removed = e -> calls.add("removed");
        bean3.addApplyButtonActionListener(first);
        bean3.addApplyButtonActionListener(removed);
        bean3.addApplyButtonActionListener(e -> calls.add("second"));
        bean3.addApplyButtonActionListener(first);
        bean3.removeApplyButtonActionListener(removed);
        button(bean3, "Aplicar").doClick();
        assertEquals(Arrays.asList("first", "second", "first"), calls);
    }
}
