/*
 * Keeps a 2D affine transform as six coefficients, starting as identity; each scale, rotate or
 * translate premultiplies it, so it applies after earlier calls, and henkan maps a model polygon's
 * points through it into another polygon.
 */
import java.awt.Polygon;

//			２次元変換行列
//			x' = a*x + b*y + c , y' = d*x + e*y + f
//****************************************************************************
public class MatrixPolygon
{
	protected double a, b, c;
	protected double d, e, f;
	//********************************
	//			コンストラクタ
	//********************************
	public MatrixPolygon()
	{
		initMatrix();
	}
	//********************************
	//			単位行列に戻す
	//********************************
	public void initMatrix()
	{
		a = 1.0;	b = 0.0;	c = 0.0;
		d = 0.0;	e = 1.0;	f = 0.0;
	}
	//********************************
	//	拡大縮小（今までの変換の後に）
	//********************************
	public void setHenkanSize(double zx, double zy)
	{
		// Scaling the whole rows, offsets included, makes it act on the already transformed point:
		// after setHenkanPos(5, 0), scaling by 2 gives c = 10.
		a *= zx;	b *= zx;	c *= zx;
		d *= zy;	e *= zy;	f *= zy;
	}
	//********************************
	//	回転（0 は画面の上、画面上で右回り）
	//********************************
	public void setHenkanAngle(double rad)
	{
		double cos = Math.cos(rad);
		double sin = Math.sin(rad);
		// Old a, b and c are held in temporaries since the new d, e and f below still need them.
		double a1 = cos*a - sin*d, b1 = cos*b - sin*e, c1 = cos*c - sin*f;
		d = sin*a + cos*d;	e = sin*b + cos*e;	f = sin*c + cos*f;
		a = a1;	b = b1;	c = c1;
	}
	//********************************
	//			平行移動
	//********************************
	public void setHenkanPos(double x, double y)
	{
		c += x;
		f += y;
	}
	//********************************
	//			点の変換
	//********************************
	public double henkanX(double x, double y)
	{
		return a*x + b*y + c;
	}
	public double henkanY(double x, double y)
	{
		return d*x + e*y + f;
	}
	//********************************
	//	model の各点を変換して poly へ
	//********************************
	public void henkan(Polygon model, Polygon poly)
	{
		for(int i=0; i<model.npoints; i++) {
			// poly's arrays need at least model.npoints entries; its npoints is left unchanged.
			poly.xpoints[i] = (int)Math.round(henkanX(model.xpoints[i], model.ypoints[i]));
			poly.ypoints[i] = (int)Math.round(henkanY(model.xpoints[i], model.ypoints[i]));
		}
	}
}
