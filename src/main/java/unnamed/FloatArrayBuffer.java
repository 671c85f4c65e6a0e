/*
 * Float sequence stored in a Java array and mirrored on demand into a native FloatBuffer of the
 * same capacity. setAt and getAt touch only the array. toBuffer copies the current
 * position-to-limit window into the buffer and returns it, and reset also clears the buffer.
 */
package unnamed;

import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class FloatArrayBuffer
		extends FloatSequence
{
	float[]			values;
	FloatBuffer		buffer;

	// BufferUtils.copy is native: libGDX's natives are loaded the way libGDX loads them.
	static
	{
		GdxNativesLoader.load();
	}

	public FloatArrayBuffer( int capacity )
	{
		super(capacity);

		buffer = BufferUtils
				.newFloatBuffer(capacity);
		values = new float[capacity];
	}

	@Override
	public float getAt( int idx )
	{
		return values[idx];
	}

	@Override
	public CursorBuffer reset()
	{
		super.reset();

		((Buffer) buffer).clear();
		return this;
	}

	@Override
	public void refill()
	{
		// no action
	}

	@Override
	public FloatSequence setAt( int idx,
			float val )
	{
		values[idx] = val;
		return this;
	}

	public FloatBuffer toBuffer()
	{
		((Buffer) buffer).position(position);
		((Buffer) buffer).limit(limit);
		// Example: position 2 and limit 5 copy three floats starting at values[2].
		BufferUtils.copy(values,
				position, buffer, limit
						- position);
		return buffer;
	}
}
