/*
 * Builds a Swing panel with one checkbox for each given label and two buttons. One button opens a
 * colour dialog and stores the chosen colour. The other only forwards an "Apply" action. Outside
 * code registers listeners through the add/remove methods and reads the current state through
 * getSelectedColor and getSelectedOptions, typically from inside those callbacks. main shows this
 * by turning command-line arguments into labels and printing the state.
 */
package bean3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Bean3 extends JPanel {
    private JColorChooser colorChooser;
    private JButton selectButton;
    private JButton applyButton;
    /**
     * Starts as null and changes only when the colour dialog closes.
     */
    private Color selectedColor;
    private List<JCheckBox> checkBoxes;
    private List<ChangeListener> colorChangeListeners;
    private List<ActionListener> applyButtonActionListeners;

    public Bean3(String... checkboxLabels) {
        setLayout(new BorderLayout());
        
        colorChooser = new JColorChooser();
        selectButton = new JButton("Seleccionar color");
        applyButton = new JButton("Aplicar");
        checkBoxes = new ArrayList<>();
        colorChangeListeners = new ArrayList<>();
        applyButtonActionListeners = new ArrayList<>();

        selectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The previous colour seeds the dialog. Cancelling returns null, and that null is
                // still stored, used as the button background and announced to colour listeners.
                selectedColor = JColorChooser.showDialog(Bean3.this, "Select Color", selectedColor);
                selectButton.setBackground(selectedColor);
                fireColorChangeEvent();
               
            }
        });

        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireApplyButtonActionEvent();
            }
        });

        JPanel checkBoxPanel = new JPanel();
        // Zero rows lets the grid add rows as needed across two columns, so five labels give three
        // rows with one empty cell.
        checkBoxPanel.setLayout(new GridLayout(0, 2));
        // A null array or null entries are skipped rather than producing checkboxes.
        if (checkboxLabels != null) {
            for (String label : checkboxLabels) {
                if (label != null) {
                    JCheckBox checkBox = new JCheckBox(label);
                    checkBoxes.add(checkBox);
                    checkBoxPanel.add(checkBox);
                }
            }
        }

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(selectButton);
        buttonPanel.add(applyButton);

        add(checkBoxPanel, BorderLayout.NORTH);
        add(buttonPanel, BorderLayout.SOUTH);
       
        // Hide the panel when there are no options to choose from
        if(checkboxLabels == null || checkBoxes.isEmpty()) {
        	this.setVisible(false);
        }
    }

   
    public Color getSelectedColor() {
        return selectedColor;
    }


    /**
     * Builds a new list on every call, in label order, holding the texts of the checked boxes; it
     * is empty when none are checked.
     */
    public List<String> getSelectedOptions() {
        List<String> selectedOptions = new ArrayList<>();
        for (JCheckBox checkBox : checkBoxes) {
            if (checkBox.isSelected()) {
                selectedOptions.add(checkBox.getText());
            }
        }
        return selectedOptions;
    }
    

    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    public void addColorChangeListener(ChangeListener listener) {
        colorChangeListeners.add(listener);
    }

   
    /**
     * ArrayList.remove drops only the first matching entry.
     */
    public void removeColorChangeListener(ChangeListener listener) {
        colorChangeListeners.remove(listener);
    }

    public void addApplyButtonActionListener(ActionListener listener) {
        applyButtonActionListeners.add(listener);
    }


    public void removeApplyButtonActionListener(ActionListener listener) {
        applyButtonActionListeners.remove(listener);
    }

  

    private void fireApplyButtonActionEvent() {
        // The event's source is this panel, not the inner button, so listeners can cast it back to
        // Bean3.
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Apply");
        for (ActionListener listener : applyButtonActionListeners) {
            listener.actionPerformed(event);
        }
    }

    private void fireColorChangeEvent() {
        ChangeEvent event = new ChangeEvent(this);
        // Listeners are called in the order they were added, on the thread that handled the button
        // click.
        for (ChangeListener listener : colorChangeListeners) {
            listener.stateChanged(event);
        }
    }

    public static void main(String[] args) {
        // With no arguments, no checkboxes are created and the constructor hides the panel.
        final Bean3 bean3 = new Bean3(args);
        bean3.addColorChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                System.out.println("Color: " + bean3.getSelectedColor());
            }
        });
        bean3.addApplyButtonActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.out.println("Opciones: " + bean3.getSelectedOptions() + ", color: " + bean3.getSelectedColor());
            }
        });
        JFrame frame = new JFrame("Bean3");
        // Closing the window ends the JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(bean3);
        frame.pack();
        frame.setVisible(true);
    }
}
