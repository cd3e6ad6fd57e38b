package controlP5;

public class Bang extends Controller<Bang> {
  Bang(ControlP5 cp5, String name) {
    super(cp5, name);
  }

  @Override
  boolean press(float mx, float my) {
    // Unlike ControlP5, the stub has no trigger options and fires on press.
    if (inside(mx, my)) {
      cp5.app.method(name);
    }
    return inside(mx, my);
  }
}
