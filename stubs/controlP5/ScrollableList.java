package controlP5;

import java.util.ArrayList;
import java.util.List;

import processing.core.PApplet;

public class ScrollableList extends Controller<ScrollableList> {
  final List<String> items = new ArrayList<>();
  int barHeight = 10, itemHeight = 10, chosen = -1;
  boolean open;

  ScrollableList(ControlP5 cp5, String name) {
    super(cp5, name);
  }

  public ScrollableList setBarHeight(int barHeight) {
    this.barHeight = barHeight;
    return this;
  }

  public ScrollableList setItemHeight(int itemHeight) {
    this.itemHeight = itemHeight;
    return this;
  }

  public ScrollableList addItems(List<?> list) {
    list.forEach(item -> items.add(String.valueOf(item)));
    return this;
  }

  /**
   * Items past the height can never be shown or chosen here, because the stub has no scrolling,
   * unlike ControlP5's ScrollableList.
   */
  int shown() {
    return Math.min(items.size(), ((int) h - barHeight) / itemHeight);
  }

  @Override
  boolean press(float mx, float my) {
    int i = (int) Math.floor((my - y - barHeight) / itemHeight);
    if (!inside(mx, my) || i >= 0 && (!open || i >= shown())) {
      return false;
    }
    open = i < 0 && !open;
    if (i >= 0) {
      chosen = i;
      try {
        cp5.app.getClass().getMethod(name, int.class).invoke(cp5.app, i);
      } catch (ReflectiveOperationException e) {
        e.printStackTrace();
      }
    }
    return true;
  }

  @Override
  void draw(PApplet p) {
    p.fill(0, 45, 90);
    p.rect(x, y, w, barHeight + (open ? shown() * itemHeight : 0));
    p.fill(255);
    p.textSize(11);
    p.textAlign(PApplet.LEFT, PApplet.TOP);
    p.text(chosen < 0 ? name : items.get(chosen), x + 4, y + 4);
    for (int i = 0; open && i < shown(); i++) {
      p.text(items.get(i), x + 4, y + barHeight + i * itemHeight + 4);
    }
  }
}
