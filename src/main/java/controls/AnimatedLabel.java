/*
 * Label whose setText fades the old text out and the new text in by stepping the foreground alpha
 * on a timer. setTextImmediately stops any fade and shows the text in solid black.
 */
package controls;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.Timer;

@SuppressWarnings("serial")
public class AnimatedLabel extends JLabel implements ActionListener {
    private float alpha = 1;
    private float dir = -0.5f;
    private Timer timer;

    public AnimatedLabel() {
    }
    public void setText(String text) {
        if (timer!=null) timer.stop();
        dir = -Math.abs(dir);
        timer = new Timer(0, this);
        timer.setActionCommand(text);
        timer.setDelay(100);
        timer.start();
    }
    public void setTextImmediately(String text) {
        if (timer!=null) timer.stop();
        setForeground(Color.black);
        super.setText(text);
    }
    public void actionPerformed(ActionEvent e) {
        // With a step of 0.5 the alpha goes 1, 0.5, 0, -0.5. Below zero the new text is shown at
        // 0.01 and the step turns positive, giving 0.51 and then 1.01, which is clamped to 1 and
        // stops the timer.
        if (alpha>=0) alpha+=dir;
        if (alpha<0) {
            dir *= -1;
            alpha = 0.01f;
            super.setText(e.getActionCommand());
        }
        if (alpha>=1) {
            alpha = 1;
            dir *= -1;
            setForeground(Color.black);
            timer.stop();
        } else
            setForeground(new Color(0,0,0,alpha));
    }
}
