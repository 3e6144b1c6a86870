/*
 * Holds one point in 3D space and projects it onto the screen as x/z and y/z around the screen
 * centre. Init and Move set the 3D position and reproject it, while InitP and SetPx/SetPy work the
 * other way, deriving x or y from a screen position and the current z, so z must be set first.
 * Screen size and centre are static, so every star shares them.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

// A single background star
//
public class Star {
  // position in 3D space
  protected int x, y, z;
  private boolean enabled;
  private boolean visible;
  // position on screen
  protected int px, py;
  protected Color pCol;
  private static int scrW, scrH;
  private static int scrCenterX, scrCenterY;  
  private AreaFlat main;

  
  Star(int width, int height, Applet app){
    this.scrW = width;
    this.scrH = height;
    this.main = (AreaFlat)app;
    this.scrCenterX = width/2;
    this.scrCenterY = height/2;
    pCol = main.col_white;
    Stop();
  }

  public void Init(int ax, int ay, int az){
    x = ax; y = ay; z = az;
    SetPaint();
  }

  // Sets the depth and the screen position
  public void InitP(int apx, int apy, int az){
    z = az;
    SetPx(apx); 
    SetPy(apy);
  }

  public void Paint(Graphics g){
    if(visible){
      g.setColor(pCol);
      g.drawLine(px, py, px, py);
    }
  }

  
  public void Move(int dx, int dy, int dz){
    x += dx; y += dy; z += dz; 
    SetPaint();
  }

  public int GetPx(){
    return px;
  }
  public int GetPy(){
    return py;
  }
  public int GetZ(){
    return z;
  }
  public boolean Active(){
    return enabled;
  }
  public void SetPx(int x){
    px = x;
    // Inverse of SetPaint: with centre 160, px 170 and z 10, x becomes 100, and 100/10+160 gives
    // 170 again.
    this.x = (px-scrCenterX)*z;
  }
  public void SetPy(int y){
    py = y;
    this.y = (py-scrCenterY)*z;
  }
  public void Start(){
    enabled = true;
    visible = true;
  }
  public void Stop(){
    enabled = false;
    visible = false;
  }

  // Projects the 3D position onto the screen
  protected void SetPaint(){
    if(z>0){
      px = x/z + scrCenterX; py = y/z + scrCenterY;
    } else {
      px = -1; py = -1;
      pCol = main.col_black;
    }
  }
}
