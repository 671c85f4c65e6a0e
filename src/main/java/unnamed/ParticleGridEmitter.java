/*
 * Lays particles out on a cols-by-rows grid inside the node's bounds and passes each cell's
 * centre, particle index and cell number to every child. The int ...Ref fields are indices into
 * the level's scale table. draw and setTime read the particle count and limit from that table and
 * write back the per-step count, the clamped limit, the cursor, the local position and the result.
 * draw works out how many particles come before the visible grid page and then has each child draw
 * one particle per cell. setTime lays particles out only while their index stays within the grid
 * times the filled pages plus one.
 */
package unnamed;

/**
 * Displays a 2D grid of particles.
 * <p>
 * Creation flag: 0x18
 */
public class ParticleGridEmitter extends GroupNode
{
  public int cols;
  public int rows;
  public int countRef;
  /**
   * Mode 1 grows the whole grid and mode 2 grows by rows; any other value leaves numParticles at
   * zero.
   */
  public byte mode = 1;
  public int limitRef = 0;
  public int perStepRef = 0;
  public int resultRef = 0;
  public int cursorXRef = 0;
  public int cursorYRef = 0;
  public int localXRef = 0;
  public int localYRef  = 0;

  /**
   * Builds the centre coordinates of each grid cell as (x, y) pairs.
   */
  private short[] buildCellCoords(int iLeft, int iTop, int iWidth, int iHeight, int iHorizontalCount, int iVerticalCount)
  {
    // Each cell must be at least one pixel wide and high; otherwise no coordinates are produced.
    if (iWidth < iHorizontalCount || iHeight < iVerticalCount)
      return new short[0];

    // Pairs are stored row by row, so cell (i, j) starts at index (j * horizontal count + i) * 2.
    short[] verts = new short[iHorizontalCount * iVerticalCount * 2];
    int cellw = iWidth / iHorizontalCount;
    // The leftover width shifts the first centre. Example: width 100 with 3 columns gives cellw 33
    // and ledgew 1, so the first x is left + 17 and each next column adds 33.
    int ledgew = iWidth % cellw;
    int cellh = iHeight / iVerticalCount;
    int ledgeh = iHeight % cellh;

    int x = iLeft + ((ledgew + cellw) >> 1);
    int y = iTop + ((cellh + ledgeh) >> 1);

    for (int j = 0; j < iVerticalCount; ++j)
    {
      for (int i = 0; i < iHorizontalCount; ++i)
      {
        // The casts to short wrap any coordinate outside the short range.
        verts[(j * iHorizontalCount + i) * 2] = (short) (x + i * cellw);
        verts[(j * iHorizontalCount + i) * 2 + 1] = (short) (y + j * cellh);
      }
    }
    return verts;

  }

  @Override
  public int getType()
  {
    return 24;
  }

  @Override
  public void readFrom(DataReader reader)
  {
    super.readFrom(reader);
    this.cols = reader.readInt();
    this.rows = reader.readInt();
    this.resultRef = reader.readInt();
    this.cursorXRef = reader.readInt();
    this.cursorYRef = reader.readInt();
    this.mode = reader.readNextByte();
    this.limitRef = reader.readInt();
    this.perStepRef = reader.readInt();
    this.countRef = reader.readInt();
    this.localXRef = reader.readInt();
    this.localYRef = reader.readInt();
  }

  @Override
  public void draw(Renderer renderer)
  {

    short[] coords1 = buildCellCoords(left, top, right, bottom, cols, rows);


    int numParticles;
    int particleCount = (int) LevelData.getInstance().getScale(countRef);
    int particleMax = (int) LevelData.getInstance().getScale(limitRef);
    switch (mode)
    {
      case 1: // growth of the whole grid
        // Integer division counts only full pages. Example: 50 particles on a 4x3 grid give 4. If
        // the stored limit is above 4, it is cut to 4 and 48 particles count as already placed;
        // otherwise the count is limit times 12.
        LevelData.getInstance().setScale(perStepRef, (float) (particleCount / (cols * rows)));
        int y = (int) LevelData.getInstance().getScale(perStepRef);
        if (particleMax > y)
        {
          LevelData.getInstance().setScale(limitRef, y);
          numParticles = y * cols * rows;
        }
        else
        {
          numParticles = particleMax * cols * rows;
        }
        break;

      case 2: // growth in rows only
        // Example: 50 particles, 4 columns and 3 rows give 50 / 4 - 3 + 1 = 10 rows already
        // scrolled past. The limit is capped at 10, and numParticles becomes 4 times the limit,
        // which is 40 when the limit is 10 or more.
        LevelData.getInstance().setScale(perStepRef, (float) ((particleCount / cols) - rows + 1));
        int j = (int) LevelData.getInstance().getScale(perStepRef);
        if (particleMax > j)
        {
          LevelData.getInstance().setScale(limitRef, j);
          particleMax = j;
        }

        numParticles = cols * particleMax;


        break;

      default:
        numParticles = 0;
    }

    // A negative count can occur, for instance in mode 2 with 5 particles, 4 columns and 3 rows
    // (limit -1, count -4). It resets the stored limit to zero.
    if (numParticles < 0)
    {
      LevelData.getInstance().setScale(limitRef, 0);
      numParticles = 0;
    }

    // p is the cursor cell as a flat index, shifted by the particles that come before the page.
    int p = (int) LevelData.getInstance().getScale(cursorXRef) + (int) LevelData.getInstance().getScale(cursorYRef)*cols + numParticles;

    int n2 = particleCount - numParticles;

    // These store the column and row of the particles remaining after the page offset.
    LevelData.getInstance().setScale(localXRef, n2 % cols);
    LevelData.getInstance().setScale(localYRef, n2 / cols);

    if (p >= particleCount)
    {
      p = particleCount - 1;
      // When clamped to the last particle, the cursor column and row are recomputed relative to
      // the page.
      LevelData.getInstance().setScale(cursorXRef, (p - numParticles) % cols);
      int j = (int) LevelData.getInstance().getScale(cursorXRef);

      LevelData.getInstance().setScale(cursorYRef, (p - numParticles) / cols);
      j = (int) LevelData.getInstance().getScale(cursorYRef);
    }

    LevelData.getInstance().setScale(resultRef, p);

    for (int c = 0; c * 2 < coords1.length; ++c)
    {
      short x = coords1[c * 2];
      short y = coords1[c * 2 + 1];

      // Cells past the last particle end the loop, so a partly filled page draws only the
      // particles that exist.
      int index = c + numParticles;
      if (index >= particleCount)
        break;

      int m = 0;
      for (int count = children.length; m < count; m++)
      {
        getChild(m).drawRegion(renderer, x, y, index, c);
      }

    }

  }

  @Override
  public void setTime(int deltaTime)
  {
    int particleCount = (int) LevelData.getInstance().getScale(countRef);
    int particleMax = (int) LevelData.getInstance().getScale(limitRef);
    

    // rounds down (the grid does not grow until a full set of cells is used)
    LevelData.getInstance().setScale(perStepRef, (float) (particleCount / (cols * rows)));
    int y = (int) LevelData.getInstance().getScale(perStepRef);
    int numParticles;
    if (particleMax > y)
    {
      // Unlike in draw, numParticles here counts full pages, not particles.
      LevelData.getInstance().setScale(limitRef, y);
      numParticles = y;
    }
    else
    {
      numParticles = particleMax;
    }


    if (particleCount == 0) // no particles, nothing to update
      return;


    for (int i = 0; i < particleCount; ++i)
    {
      for (int c = 0, count = children.length; c < count; c++)
      {
        // The check does not depend on c, so every child gets the same indices. Example: 12 cells
        // and 2 pages let indices 0 to 35 through.
        if (i < cols * rows * (numParticles + 1))
        {
          getChild(c).layout(deltaTime, i, i, particleCount);
        }

      }



    }
  }
}
