/*
 * Lazily created, process-wide holder of at most one Callback. setListener replaces any earlier
 * listener, and notifyCallback forwards to it or does nothing while none is set.
 */
package app.callback;

public class CallbackRegistry
{
	private static CallbackRegistry instance;
	private Callback listener;
	
	private CallbackRegistry() {}
	
	public static CallbackRegistry getInstance()
	{
		if(instance==null)
		{
			instance=new CallbackRegistry();
		}
		return instance;
	}
	
	public void notifyCallback()
	{
		if(listener!=null)
		{
			listener.onDone();
		}
	}
	
	public void setListener(Callback listener) {
		this.listener = listener;
	}
}
