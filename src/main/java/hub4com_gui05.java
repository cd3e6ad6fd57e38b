/*
 * Processing window that starts and stops the hub4com router. Three port text fields, a baud list
 * and three bangs collect the settings. connect turns them into a hub4com command line, using the
 * directory named in hub4com_location.txt if one is given. disconnect runs taskkill through
 * cmd.exe. Both pass the command to process_send and turn its result into the status text and
 * background colour that draw paints every frame.
 */
import controlP5.Bang;
import controlP5.ControlP5;
import controlP5.ScrollableList;
import controlP5.Textfield;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import processing.core.PApplet;
import processing.core.PFont;

public class hub4com_gui05 extends PApplet {

ControlP5 cp5;

String textValue = "";
/**
 * Ten slots, but only indices 0 to 4 are filled and offered in the list, so baudIndex only ever
 * points at a filled slot.
 */
String[] bauds;

/**
 * Background colour; 0 (black) until a connect or disconnect succeeds.
 */
int clr;

int baudIndex = 0;

public void setup() {
  PFont font = createFont("arial", 20);

  cp5 = new ControlP5(this);
  // connect and clear look these fields up by the same names, so a rename must change every
  // lookup; setAutoClear(false) keeps the text after Enter.
  cp5.addTextfield("COM A")
    .setPosition(20, 40)
      .setSize(200, 40)
        .setFont(font)
          .setFocus(true)
            .setAutoClear(false)
              ;

  cp5.addTextfield("COM B")
    .setPosition(20, 120)
      .setSize(200, 40)
        .setFont(font)
          .setAutoClear(false)
            ;

  cp5.addTextfield("COM C")
    .setPosition(20, 200)
      .setSize(200, 40)
        .setFont(font)
          .setAutoClear(false)
            ;

  // ControlP5 calls the sketch method with the bang's name, so clicking runs connect(),
  // disconnect() or clear().
  cp5.addBang("connect")
    .setPosition(20, 340)
      .setSize(60, 40)
        .getCaptionLabel()
          .align(ControlP5.CENTER, ControlP5.CENTER);

  cp5.addBang("disconnect")
    .setPosition(90, 340)
      .setSize(60, 40)
        .getCaptionLabel()
          .align(ControlP5.CENTER, ControlP5.CENTER);

  cp5.addBang("clear")
    .setPosition(160, 340)
      .setSize(60, 40)
        .getCaptionLabel()
          .align(ControlP5.CENTER, ControlP5.CENTER);

  bauds = new String[10];
  bauds[0] = "9600";
  bauds[1] = "19200";
  bauds[2] = "38400";
  bauds[3] = "57600";
  bauds[4] = "115200";


  // The list order matches bauds, so the chosen item's index is also its index in bauds.
  List l = Arrays.asList(
    bauds[0], 
    bauds[1], 
    bauds[2], 
    bauds[3], 
    bauds[4]
    );

  cp5.addScrollableList("baudrate")
    .setPosition(20, 280)
      .setSize(200, 120)
        .setBarHeight(20)
          .setItemHeight(20)
            .addItems(l);

  textFont(font);
}

public void draw() {
  background(clr);
  fill(255);

  text("hub4com GUI", 60, 20);
  text("Baudrate [bps]", 20, 325);
  text(textValue, 20, 410);
}

/**
 * ControlP5 calls this by the list's name "baudrate" with the chosen item's index (0 to 4), which
 * picks the entry in bauds; before any choice the index stays 0, so 9600 is sent.
 */
public void baudrate(int n) {
  baudIndex = n;
}

public void connect() {
  String strcoma = cp5.get(Textfield.class, "COM A").getText();
  String strcomb = cp5.get(Textfield.class, "COM B").getText();
  String strcomc = cp5.get(Textfield.class, "COM C").getText();
  String[] location = loadStrings("hub4com_location.txt");
  // An empty file or blank first line runs hub4com.exe by name and keeps the sketch's working
  // directory.
  File dir = location.length == 0 || location[0].isEmpty() ? null : new File(location[0]);
  String exe = (dir == null) ? "hub4com.exe" : new File(dir, "hub4com.exe").getPath();

  // run hub4com from its directory, routing all three ports together
  ProcessBuilder pb = new ProcessBuilder(
    exe,
    "--route=All:All",
    "--baud=" + bauds[baudIndex],
    "\\\\.\\" + strcoma,
    "\\\\.\\" + strcomb,
    "\\\\.\\" + strcomc);
  // The working directory is only changed when a directory was given.
  if (dir != null) {
    pb.directory(dir);
  }

  println(String.join(" ", pb.command()));
  int ans = process_send(pb);

  println(ans);
  // 0 means hub4com was still running after one second, or exited with code 0.
  if (ans==0) {
    textValue = "Connected";
    clr = color(228, 155, 15);
  } else {
    textValue = "Connection failure";
  }
}

public void disconnect() {
  // /IM matches by image name, so every running hub4com.exe is killed.
  String cmdstr = "taskkill /F /IM hub4com.exe";
  int ans = cmd_send(cmdstr);

  println(ans);
  if (ans==0) {
    textValue = "Disconnected";
    clr = color(0, 0, 0);
  } else {
    textValue = "Disconnection failure";
  }
}

public void clear() {
  cp5.get(Textfield.class, "COM A").clear();
  cp5.get(Textfield.class, "COM B").clear();
  cp5.get(Textfield.class, "COM C").clear();
}

public int cmd_send(String cmdstr) {
  // cmd コマンドの場合は "cmd.exe", "/c" を付加する
  println(cmdstr);
  return process_send(new ProcessBuilder("cmd.exe", "/c", cmdstr));
}

private int process_send(ProcessBuilder pb) {
  // Starts at 1 so an exception while starting or reading reports failure.
  int ans =1;


  try {
    Process process = pb.start();
    System.out.println("↓　プロセス実行結果");
    System.out.println("==================================================================");
    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
    String str;
    int i=0;
    while ((str=in.readLine()) != null) {
      System.out.println(str);
      i++;

      // 出力は最大12行まで表示する
      if (i>11) {
        break;
      }
    }
    println("==================================================================");
    // hub4com keeps running once started
    if (!process.waitFor(1, TimeUnit.SECONDS)) {
      return 0;
    }
    System.out.println("プロセスの終了値 : " + process.exitValue());
    process.destroy();
    in.close();
    // Only reached when the process ended within the second.
    ans = process.exitValue();
  }
  // コマンドの実行に失敗した場合 (プログラムの実行ファイルが見つからないなど)
  catch(Exception e) {
    println(e);
  }

  return ans;
}

public void settings() {
  // 240×420 fits the widgets at x 20–220 and the status text at y 410.
  size(240, 420);
}

public static void main(String[] passedArgs) {
  // PApplet.main starts the sketch by class name, with any command-line arguments appended.
  String[] appletArgs = {"hub4com_gui05"};
  if (passedArgs != null) {
    PApplet.main(concat(appletArgs, passedArgs));
  } else {
    PApplet.main(appletArgs);
  }
}
}
