/*
 * Script action that passes seven read fields to the shared EventLogger2's log call and then
 * advances the caller.
 */
package unnamed;

public class WebRequestAction extends Action {
	
	@Override
	public void execute(LevelData levelData2, ActorDef actor, ScriptContext eventCaller) {
		EventLogger2.getInstance().log(url, method, flags, timeout, body, header, retries);
		eventCaller.advance();
	}

	@Override
	public void read(DataReader r) {
        // The read order must match the data layout; it is the same as the order of the log call's
        // arguments.
        this.url = r.readString();
        this.method = r.readString();
        this.flags = r.readInt();
        this.timeout = r.readInt();
        this.body = r.readString();
        this.header = r.readString();
        this.retries = r.readInt();
        
    }
	
	public String url;
	public String method;
	public int flags;
	public int timeout;
	public String body;
	public String header;
	public int retries;


}
