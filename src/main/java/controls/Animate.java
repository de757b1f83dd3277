/*
 * Steps through an array of icons on a Swing timer. Each tick calls the subclass's animate hook
 * while getImage still returns the current frame, then advances the index, wrapping to zero after
 * the last icon. The timer starts in the constructor, fires first after one second and then every
 * delay milliseconds, until stop.
 */
package controls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.Timer;

public abstract class Animate {
    private Timer timer;
    private ImageIcon[] icons;
    private int frame = 0;
    public Animate(ImageIcon[] images,final int delay) {
        this.icons = images;
        timer = new Timer(delay, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                animate();
                frame++;
                if (frame>=icons.length)
                    frame = 0;
            }
        });
        timer.setInitialDelay(1000);
        timer.start();
    }

    public abstract void animate();

    public ImageIcon getImage() {
        return icons[frame];
    }

    public void stop() {
        timer.stop();
    }

    public boolean isActive() {
        return timer.isRunning();
    }
}
