//			スプライト
//****************************************************************************
public class Sprite
{
	/**
	 * Both flags begin false, so a new sprite counts as stopped until start is called.
	 */
	protected boolean enabled;
	protected boolean visible;
	//********************************
	//			起動
	//********************************
	public void start()
	{
		enabled = true;
		visible = true;
	}
	//********************************
	//			停止
	//********************************
	public void stop()
	{
		// Stopping clears both flags together, mirroring start.
		enabled = false;
		visible = false;
	}
	public boolean isEnabled()
	{
		return enabled;
	}
	public boolean isVisible()
	{
		return visible;
	}
}
