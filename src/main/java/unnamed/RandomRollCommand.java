/*
 * Rolls a random number between two level variables and finds which weighted bucket of an intVars
 * table it falls in, storing the number in resultVar and the bucket index in indexVar before
 * advancing the parent.
 */
package unnamed;

import java.util.Random;

public class RandomRollCommand extends Action {
    public int tag;
    public int tableIndex;
    public int minVarRef;
    public int maxVarRef;
    public int resultVar;
    public int indexVar;
    public static boolean inRange(int value, int min, int max) {
        return value >= min && value <= max;
    }


    @Override
    public void execute(LevelData levelData, ActorDef actor, ScriptContext parent) {
        boolean matched = false;
        int min = (int)levelData.getScale(minVarRef);
        int max = (int)levelData.getScale(maxVarRef);

        Random random = new Random();
        int num = Math.abs(random.nextInt());
        // Gives a value from min to max-1, or min when max equals min.
        num = max == min ? min : num % (max-min)+min;
        ObjectArray searchTable = levelData.intVars.getChunk(tableIndex);
        int count = 0;
        for (int i = 0; i<searchTable.size;i++ ) {
            count += (int)searchTable.get(i);
        }
        // The number is then clamped to 1..count, the sum of all weights; with min 0, max 10 and
        // weights {2,3}, a roll of 7 becomes 5.
        if(num == 0) {
            num = 1;
        }
        if(num > count) {
            num = count;
        }
        int start = 0;
        // Zero weights are skipped and own no range. Each bucket's bounds are pool's first and
        // last entries, and pool's entry at weight-1 becomes the next start.
        for(int i=0; i<searchTable.size;i++){
            if((int)searchTable.get(i) != 0 ) {
                IntRange range = new IntRange(start + 1 , (int) searchTable.get(i));
                int[] pool = range.generate();
                start = pool[(int) searchTable.get(i) - 1];
                if (inRange(num, pool[0], pool[pool.length - 1])) {
                    matched = true;
                    levelData.setScale(indexVar, (float) i);
                    break;
                }
            }
        }
        // resultVar is written even when no bucket matched.
        levelData.setScale(resultVar,num);
        if(!matched){
            System.out.println("未得到匹配值，请检查错误");
        }
        parent.advance();
    }

    @Override
    public void read(DataReader reader) {
        tag = reader.readShort();
        tableIndex = reader.readShort();
        resultVar = reader.readShort();
        indexVar = reader.readShort();
        minVarRef = reader.readShort();
        maxVarRef = reader.readShort();
    }
}
