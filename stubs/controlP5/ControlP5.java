// Stand-in for the ControlP5 library, which no reachable registry serves: only what the sketch calls.
package controlP5;

import java.util.ArrayList;
import java.util.List;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

public class ControlP5 {
  public static final int CENTER = PApplet.CENTER;

  final PApplet app;
  final List<Controller<?>> controllers = new ArrayList<>();
  Textfield focused;

  public ControlP5(PApplet app) {
    this.app = app;
    app.registerMethod("draw", this);
    app.registerMethod("mouseEvent", this);
    app.registerMethod("keyEvent", this);
  }

  public Textfield addTextfield(String name) {
    return new Textfield(this, name);
  }

  public Bang addBang(String name) {
    return new Bang(this, name);
  }

  public ScrollableList addScrollableList(String name) {
    return new ScrollableList(this, name);
  }

  public <C> C get(Class<C> type, String name) {
    return type.cast(controllers.stream().filter(c -> c.name.equals(name)).findFirst().orElse(null));
  }

  public void draw() {
    app.pushStyle();
    for (Controller<?> c : controllers) {
      c.draw(app);
    }
    app.popStyle();
  }

  public void mouseEvent(MouseEvent e) {
    // Only presses are handled, and the last-added controller is hit-tested first. The real
    // ControlP5 also reacts to releases, drags and hovering.
    for (int i = controllers.size() - 1; e.getAction() == MouseEvent.PRESS && i >= 0; i--) {
      if (controllers.get(i).press(e.getX(), e.getY())) {
        return;
      }
    }
  }

  public void keyEvent(KeyEvent e) {
    if (e.getAction() == KeyEvent.PRESS && focused != null) {
      focused.type(e.getKey());
    }
  }
}
