package pl.evvinex.UIEngineElements;

public class RadioGroup {
    private RadioButton[] buttons;

    /**
     * selected is an index into buttons; an out-of-range value leaves every button off.
     */
    public RadioGroup(int selected, RadioButton... buttons) {
        this.buttons = buttons;
        for (int i = 0; i < buttons.length; i++) {
            if (i == selected) buttons[i].setRadio(this,true);
            else buttons[i].setRadio(this,false);
        }
    }

    /**
     * Turns the other buttons off, then the given one on unless it already is (so its onSelected
     * fires once), with returnToGroup false so the group is not re-entered.
     */
    public void setSelected(RadioButton radioButton) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] != radioButton) buttons[i].changeStatus(false,false);
        }
        if (!radioButton.status) radioButton.changeStatus(true,false);
    }
}
