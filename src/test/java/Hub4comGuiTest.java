/*
 * Runs the hub4com_gui05 sketch once in a live window that all tests share. It drives the sketch
 * by posting mouse presses at fixed screen points and typed keys. Then it polls the port fields,
 * the status text and the process list until they show the expected values. typePorts first
 * presses the point that clearEmptiesThePorts shows empties the fields, then fills all three, so
 * each test starts from known text despite the shared sketch.
 */
import static org.junit.Assert.assertEquals;

import controlP5.Textfield;
import java.util.concurrent.Callable;
import org.junit.BeforeClass;
import org.junit.Test;
import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

public class Hub4comGuiTest {
  static hub4com_gui05 sketch = new hub4com_gui05();

  @BeforeClass
  public static void start() throws Exception {
    PApplet.runSketch(new String[] {"--sketch-path=target/" + System.nanoTime(),
        "hub4com_gui05"}, sketch);
    await(true, () -> sketch.frameCount > 2);
  }

  /**
   * Polls up to 100 times, 50 ms apart (about 5 s), then asserts once more so that a timeout
   * reports the last value seen.
   */
  static void await(Object expected, Callable<Object> actual) throws Exception {
    for (int i = 0; i < 100 && !expected.equals(actual.call()); i++) {
      Thread.sleep(50);
    }
    assertEquals(expected, actual.call());
  }

  /**
   * Keys go to whichever text field the press focused.
   */
  static void press(int x, int y, String keys) {
    sketch.postEvent(new MouseEvent(null, 0, MouseEvent.PRESS, 0, x, y, PApplet.LEFT, 1));
    for (char key : keys.toCharArray()) {
      sketch.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, key, 0));
    }
  }

  static String ports() {
    String text = "";
    for (char c = 'A'; c <= 'C'; c++) {
      text += sketch.cp5.get(Textfield.class, "COM " + c).getText() + ";";
    }
    return text;
  }

  static long hubs(String args) {
    // A process with no visible command line counts as an empty string and never matches.
    return ProcessHandle.allProcesses().map(p -> p.info().commandLine().orElse(""))
        .filter(c -> c.endsWith("hub4com.exe " + args)).count();
  }

  static void typePorts() throws Exception {
    press(190, 360, "");
    press(30, 60, "COM3");
    press(30, 140, "COM4");
    press(30, 220, "COM5");
    await("COM3;COM4;COM5;", Hub4comGuiTest::ports);
  }

  @Test
  public void clearEmptiesThePorts() throws Exception {
    typePorts();
    press(190, 360, "");
    await(";;;", Hub4comGuiTest::ports);
  }

  @Test
  public void connectsAtTheChosenBaudAndDisconnects() throws Exception {
    typePorts();
    press(120, 290, "");
    press(120, 350, "");
    press(50, 360, "");
    await("Connected", () -> sketch.textValue);
    await(1L, () -> hubs("--route=All:All --baud=38400 \\\\.\\COM3 \\\\.\\COM4 \\\\.\\COM5"));
    // Four backspaces erase COM5 from the third field, so the next connect is expected to fail.
    press(30, 220, "\b\b\b\b");
    press(50, 360, "");
    await("Connection failure", () -> sketch.textValue);
    press(120, 360, "");
    await("Disconnected", () -> sketch.textValue);
    press(120, 360, "");
    await("Disconnection failure", () -> sketch.textValue);
    sketch.saveStrings("data/hub4com_location.txt", new String[] {"none"});
    press(50, 360, "");
    await("Connection failure", () -> sketch.textValue);
  }
}
