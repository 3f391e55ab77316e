/*
 * Tests for the Bean3 panel drive its Swing components directly. find walks the component tree to
 * reach checkboxes, buttons, colour choosers or an embedded Bean3, button picks one by its exact
 * label, and shown polls open windows until a dialog or frame appears. Each test clicks buttons by
 * label and checks the selected options, the listener calls, the chosen colour, or what main
 * prints. The colour and main tests work with windows that open asynchronously, so they run clicks
 * on the event dispatch thread and drain it before asserting.
 */
package bean3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import org.junit.Test;

public class Bean3Test {

    /**
     * Depth-first search: a match is added before its own descendants, so the result keeps the
     * order the components were added in, which the label-order assertions rely on. A matching
     * container is both returned and searched.
     */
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

    /**
     * Returns the first button whose text equals the label exactly, and throws AssertionError
     * instead of returning null so a missing label fails with its name.
     */
    static AbstractButton button(Container root, String text) {
        for (AbstractButton button : find(root, AbstractButton.class)) {
            if (button.getText().equals(text)) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Polls up to 100 times, 100 ms apart, about ten seconds in all, and returns the first showing
     * window of the type.
     */
    static <T extends Window> T shown(Class<T> type) throws InterruptedException {
        for (int tries = 0; tries < 100; tries++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    @Test
    public void optionsAreCheckboxesInLabelOrderInTwoColumns() {
        // The null label is skipped, so four arguments give three boxes.
        Bean3 bean3 = new Bean3("Rojo", null, "Verde", "Azul");
        List<JCheckBox> boxes = find(bean3, JCheckBox.class);
        assertEquals(3, boxes.size());
        assertEquals("Rojo", boxes.get(0).getText());
        assertEquals("Verde", boxes.get(1).getText());
        assertEquals("Azul", boxes.get(2).getText());
        assertEquals(2, ((GridLayout) boxes.get(0).getParent().getLayout()).getColumns());
        assertTrue(bean3.isVisible());
        // Both the empty constructor and a lone null label give an invisible panel.
        assertFalse(new Bean3().isVisible());
        assertFalse(new Bean3((String) null).isVisible());
    }

    @Test
    public void selectedOptionsAreTheTickedLabelsInOrder() {
        Bean3 bean3 = new Bean3("Rojo", "Verde", "Azul");
        assertEquals(Arrays.asList(), bean3.getSelectedOptions());
        // Ticking Azul before Rojo still yields Rojo, Azul: the result follows label order, not
        // click order.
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
        // first is registered twice and removing removed drops only that listener, so one click
        // gives first, second, first.
        bean3.addApplyButtonActionListener(first);
        bean3.removeApplyButtonActionListener(removed);
        button(bean3, "Aplicar").doClick();
        assertEquals(Arrays.asList("first", "second", "first"), calls);
    }

    @Test
    public void choosingOrCancellingAColourTellsTheListeners() throws Exception {
        Bean3 bean3 = new Bean3("Rojo");
        List<Object> sources = new ArrayList<>();
        ChangeListener removed = e -> sources.add("removed");
        bean3.addColorChangeListener(e -> sources.add(e.getSource()));
        bean3.addColorChangeListener(removed);
        bean3.removeColorChangeListener(removed);
        AbstractButton select = button(bean3, "Seleccionar color");

        // invokeLater rather than invokeAndWait, since the modal colour dialog would block the
        // caller until it closes.
        SwingUtilities.invokeLater(select::doClick);
        JDialog dialog = shown(JDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            find(dialog, JColorChooser.class).get(0).setColor(Color.ORANGE);
            // The dialog's default button confirms the chosen colour.
            dialog.getRootPane().getDefaultButton().doClick();
        });
        // This empty task runs only after the events queued by the confirm click, so the
        // assertions see the updated state.
        SwingUtilities.invokeAndWait(() -> {});
        assertEquals(Color.ORANGE, bean3.getSelectedColor());
        assertEquals(Color.ORANGE, select.getBackground());
        // The removed listener never fires and the remaining one sees the panel as the source.
        assertEquals(Arrays.asList(bean3), sources);

        SwingUtilities.invokeLater(select::doClick);
        JDialog again = shown(JDialog.class);
        // Closing the window without confirming leaves the colour null and notifies the listener
        // again.
        SwingUtilities.invokeAndWait(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
        SwingUtilities.invokeAndWait(() -> {});
        assertEquals(null, bean3.getSelectedColor());
        assertEquals(Arrays.asList(bean3, bean3), sources);
    }

    @Test
    public void mainShowsThePanelAndPrintsTheOptionsOnApply() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output goes to an autoflushing buffer so the printed options can be checked.
        System.setOut(new PrintStream(printed, true));
        Bean3.main(new String[] {"Rojo", "Verde"});
        JFrame frame = shown(JFrame.class);
        Bean3 bean3 = find(frame, Bean3.class).get(0);
        assertEquals(2, find(bean3, JCheckBox.class).size());
        // invokeAndWait returns only after the apply handler has run and printed.
        SwingUtilities.invokeAndWait(() -> {
            button(bean3, "Verde").doClick();
            button(bean3, "Aplicar").doClick();
        });
        System.setOut(out);
        frame.dispose();
        assertTrue(printed.toString().contains("Verde"));
        // Only Verde was ticked, so Rojo must not appear.
        assertFalse(printed.toString().contains("Rojo"));
    }
}
