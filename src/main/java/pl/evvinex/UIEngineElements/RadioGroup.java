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
     * Turns all buttons off, then the given one on, with returnToGroup false so the group is not
     * re-entered.
     */
    public void setSelected(RadioButton radioButton) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].changeStatus(false,false);
        }
        radioButton.changeStatus(true,false);
    }
}
