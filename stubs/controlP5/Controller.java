package controlP5;

import processing.core.PApplet;

@SuppressWarnings("unchecked")
public class Controller<T extends Controller<T>> {
  final ControlP5 cp5;
  final String name;
  final Label caption;
  float x, y, w, h;

  Controller(ControlP5 cp5, String name) {
    this.cp5 = cp5;
    this.name = name;
    caption = new Label();
    cp5.controllers.add(this);
  }

  public T setPosition(float x, float y) {
    this.x = x;
    this.y = y;
    return (T) this;
  }

  public T setSize(int w, int h) {
    this.w = w;
    this.h = h;
    return (T) this;
  }

  public Label getCaptionLabel() {
    return caption;
  }

  boolean inside(float mx, float my) {
    return mx >= x && mx < x + w && my >= y && my < y + h;
  }

  boolean press(float mx, float my) {
    return false;
  }

  void draw(PApplet p) {
    p.fill(0, 45, 90);
    p.rect(x, y, w, h);
    p.fill(255);
    p.textSize(11);
    p.textAlign(PApplet.CENTER, PApplet.CENTER);
    // Always draws the controller name with fixed colours, unlike ControlP5, whose caption text
    // and colours can be changed.
    p.text(name, x + w / 2, caption.centered ? y + h / 2 : y + h + 9);
  }
}
