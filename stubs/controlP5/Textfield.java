package controlP5;

import processing.core.PApplet;
import processing.core.PFont;

public class Textfield extends Controller<Textfield> {
  PFont font;
  boolean autoClear = true;
  String text = "";

  Textfield(ControlP5 cp5, String name) {
    super(cp5, name);
  }

  public Textfield setFont(PFont font) {
    this.font = font;
    return this;
  }

  public Textfield setFocus(boolean focus) {
    cp5.focused = focus ? this : null;
    return this;
  }

  public Textfield setAutoClear(boolean autoClear) {
    this.autoClear = autoClear;
    return this;
  }

  public String getText() {
    return text;
  }

  public Textfield clear() {
    text = "";
    return this;
  }

  @Override
  boolean press(float mx, float my) {
    cp5.focused = inside(mx, my) ? this : cp5.focused;
    return inside(mx, my);
  }

  void type(char k) {
    if (k == PApplet.BACKSPACE) {
      text = text.substring(0, Math.max(0, text.length() - 1));
    } else if (k == PApplet.ENTER || k == PApplet.RETURN) {
      // Enter only clears the text (when autoClear is set) and notifies nothing, whereas ControlP5
      // also passes the submitted text on to the sketch.
      text = autoClear ? "" : text;
    } else if (k != PApplet.CODED && !Character.isISOControl(k)) {
      text += k;
    }
  }

  @Override
  void draw(PApplet p) {
    super.draw(p);
    p.textFont(font);
    p.textAlign(PApplet.LEFT, PApplet.CENTER);
    p.text(cp5.focused == this ? text + "_" : text, x + 4, y + h / 2);
  }
}
