/*
 * Keeps one shared stack of 20 matrices, created on first use, and applies each static transform
 * call to the matrix at top. push copies the top matrix one slot up so that later changes can be
 * undone by pop. At the bottom, pop resets slot 0 instead of stepping down.
 */
package unnamed;

public class GLState
{
    public static GLState instance;
            
    public static Matrix4 identity = new Matrix4();
    public Matrix4[] stack;
    public int top;
    
    public GLState()
    {
        // Slots are allocated once and reused; push writes into the next one with setFrom, so top
        // can reach at most 19.
        stack = new Matrix4[20];
        top = 0;
        
        for( int i=0;i<stack.length; i++ )
        {
            stack[i] = new Matrix4();
        }
    }
    
    public static GLState getInstance()
    {
        if ( null == instance )
        {
            instance = new GLState();
        }
        
        return instance;
    }
    
    public static void translate( float x, float y, float z )
    {
        GLState state = getInstance();
        state.stack[state.top].translate( x, y, z );
    }

    public static void rotate( float angle, float x, float y, float z )
    {
        GLState state = getInstance();
        
        // Exact unit axes go to the single-axis rotations; any other axis, such as (0, 0.5, 0),
        // takes the general rotate.
        if ( x == 1 && y == 0 && z == 0 )
            state.stack[state.top].rotateX( angle );
        else
        if ( y == 1 && x == 0 && z == 0 )
            state.stack[state.top].rotateY( angle );
        else
        if ( z == 1 && x == 0 && y == 0 )
            state.stack[state.top].rotateZ( angle );
        else
            state.stack[state.top].rotate( angle, x, y, z );
    }

    public static void multiply( float[] m )
    {
        GLState state = getInstance();
        state.stack[state.top].toFloatArray( m );
    }

    public static void push()
    {
        GLState state = getInstance();
        
        state.stack[state.top + 1].setFrom( state.stack[state.top] );
        
        state.top++;
    }

    public static void scale( float x, float y, float z )
    {
        GLState state = getInstance();
        state.stack[state.top].scale( x, y, z );
    }

    public static void pop()
    {
        GLState state = getInstance();
        
        // At the base, top stays 0 and the matrix is reset instead of the index going negative.
        if ( state.top == 0 )
            state.stack[0].reset();
        else
            state.top--;
    }

    public static void loadIdentity()
    {
        GLState state = getInstance();
        state.stack[state.top].reset();
    }

    public static Matrix4 peek()
    {
        GLState state = getInstance();
        return state.stack[state.top];
    }

}
