/*
 * Group whose children are animation tracks. applyToAll passes an x, y pair to each child's
 * applyFrame, and renderAll has each child interpolate with the given renderer and opacity, both
 * in child order.
 */
package unnamed;

public class ElementGroup extends GroupNode
{

        @Override
        public int getType()
        {
               
                return 13; //Element Group
        }
        
        public void applyToAll(int x,int y)
        {
               // Every child must be a TimelineTrack, otherwise the cast throws ClassCastException.
               int length=this.children.length;
               for(int i=0;i< length;i++)
               {
                      TimelineTrack mb=(TimelineTrack)this.getChild(i);
                      mb.applyFrame(x, y);
               }
        }
        @Override
        public void readFrom(DataReader dataReader)
        {
            // Reading is left entirely to GroupNode, so this group adds nothing to the stream.
            super.readFrom(dataReader);
        }
        
        public void renderAll(Renderer renderClient,int opacity)
        {
               int len= this.children.length;
               for(int i=0;i<len;i++)
               {
            	   TimelineTrack mb=(TimelineTrack)this.getChild(i);
                      mb.interpolate(renderClient, opacity);
               }
        }

}
