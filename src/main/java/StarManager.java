/*
 * Creates the background stars at random screen positions and depths, paints them, and scrolls
 * them by moving each active star in 3D space and wrapping its screen position back inside the
 * screen.
 */
import java.applet.Applet;
import java.awt.Graphics;

// Manages all background stars
public class StarManager{
  private static int STAR_SUU;
  private static final int ZMAX = 100;
  private static Star[] star;
  protected int scrW, scrH;
  

  StarManager(int width, int height, int suu, Applet app){
    STAR_SUU = suu;
    if(STAR_SUU > ZMAX) STAR_SUU = ZMAX;
    star = new Star[STAR_SUU];
    scrW = width;
    scrH = height;
    for(int n=0;n<STAR_SUU;n++){
      star[n] = new Star(width, height,app);
      star[n].InitP((int)(Math.random()*width), (int)(Math.random()*height), (int)(Math.random()*ZMAX)+1);
      star[n].Start();      
    }
  }
  
  public void Paint(Graphics g){
    for(int i=0; i<STAR_SUU; i++){
      star[i].Paint(g);
    }
  }
  
  // Scrolls the stars, wrapping them around the screen edges
  public void Move(int dx, int dy){
    for(int i=0;i<STAR_SUU;i++){
      if(star[i].Active()){
        // The move is in 3D units, so its on-screen size shrinks with depth: dx 10 moves a z 1
        // star 10 pixels but a z 10 star about 1 pixel.
        star[i].Move(dx, dy, 0);
        
        int x = star[i].GetPx();
        // Wrapping through SetPx also recomputes x: px -3 on a 320-wide screen becomes 317.
        if(x<0) star[i].SetPx(x+scrW);
        else if(x>=scrW) star[i].SetPx(x-scrW);
        int y = star[i].GetPy();
        if(y<0) star[i].SetPy(y+scrH);
        else if(y>=scrH) star[i].SetPy(y-scrH);
      }
    }
  }
  
}
