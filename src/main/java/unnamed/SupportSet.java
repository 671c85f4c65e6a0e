/*
 * Holds up to eight points and a radius describing one collision shape, loaded by kind: a circle's
 * center, a polygon's vertices, a two-point shape's ends, or one edge of a chain.
 * findFarthestIndex then picks the point farthest along a direction.
 */
package unnamed;

// 碰撞形状顶点集
public class SupportSet
{
	/**
	 * Preallocated points that load overwrites; only the first count of them are valid.
	 */
	public final Vec2 vertices[];
	public int count;
	public float radius;
	/**
	 * Holds references to the chain's own vertex objects for the current edge.
	 */
	public final Vec2 otherVertices[];
	public SupportSet()
	{
		vertices = new Vec2[8];
		otherVertices = new Vec2[2];
		for(int i=0;i<vertices.length;i++){
			vertices[i]=new Vec2();
		}
		count = 0;
		radius = 0.0F;
	}
	// 找到沿给定方向最远的顶点下标
	public final int findFarthestIndex(Vec2 mb)
	{
		// Starts from vertex 0 and ties keep the earlier index; for (0,0), (2,1), (1,3) along
		// (1,0) the dots are 0, 2, 1, giving index 1.
		int i1 = 0;
		float f2 = Vec2.dot(vertices[0], mb);
		for(int i2 = 1; i2 < count; i2++)
		{
			float f3 = Vec2.dot(vertices[i2], mb);
			if(f3 > f2)
			{
				i1 = i2;
				f2 = f3;
			}
		}
		return i1;
	}
	public final Vec2 getVertex(int index)
	{
		assert(index >= 0 && index < count);
		return vertices[index];
	}

	// 根据碰撞形状的类型，从形状中获取顶点集合
	public final void load(Effect shape, int skinIndex)
	{
		switch(shape.getKind())
		{
		case 0: // '\0'
		{
			// A circle is one point at its center, with its size carried in radius.
			CircleBody circle1 = (CircleBody)shape;
			vertices[0].set(circle1.position);
			count = 1;
			radius = circle1.scale;
			break;
		}
		case 1: // '\001'
		{
			Dimensions polygon = (Dimensions)shape;
			// The polygon's vertex count must fit the eight preallocated slots.
			count = polygon.vertexCount;
			radius = polygon.scale;
			for(int i = 0; i < count; i++)
			{
				vertices[i].set(polygon.vertices[i]);
			}
			break;
		}
		case 2: // '\002'
		{
			RenderParams capsule = (RenderParams)shape;
			vertices[0].set(capsule.corner1);
			vertices[1].set(capsule.corner2);
			count = 2;
			radius = capsule.scale;
			break;
		}
		case 3: // '\003'
		{
			ChainShape chain = (ChainShape)shape;
			assert(skinIndex >= 0 && skinIndex < chain.chainCount);
			otherVertices[0] = chain.chainVertices[skinIndex];
			// The last edge wraps around: with chainCount 4 and skinIndex 3 the edge runs from
			// vertex 3 to vertex 0.
			if(skinIndex + 1 < chain.chainCount)
			{
				otherVertices[1] = chain.chainVertices[skinIndex + 1];
			} else
			{
				otherVertices[1] = chain.chainVertices[0];
			}
			vertices[0].set(otherVertices[0]);
			vertices[1].set(otherVertices[1]);
			count = 2;
			radius = chain.scale;
			break;
		}
		default:
			assert(false);
			break;
		}
	}

}
