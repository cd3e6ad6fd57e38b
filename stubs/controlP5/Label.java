package controlP5;

public class Label {
  boolean centered;

  public Label align(int horizontal, int vertical) {
    // Only full centring is kept, and any other alignment draws below.
    centered = horizontal == ControlP5.CENTER && vertical == ControlP5.CENTER;
    return this;
  }
}
