package unnamed;

public class ObjectSorter
{
    //  Sorts data in "array" from index "start" (inclusive) to index "end" (inclusive) from the least to the greatest in the
    //  order dictated by the "comparison" instance.
    //  
    //  @param    array            data to sort
    //  @param    start            index of first element to sort
    //  @param    end              index of last element to sort
    //  @param    comparison       instance of Comparison that sets the order of elements
    public static void quickSort(Object[] array, int start, int end, Comparison comparison) {

 
        Object  lft,  rgt;      //  swap temp, pivot

        int     i, j;           //  index for scanning to swap

        
        // Ranges of zero or one element are already sorted.
        if (end > start)        //  check for zero or one element to sort
        {
            //------------------------------------------------
            //  trivial 2-element sort (just swaps necessary)
            //------------------------------------------------
            if ( (end - start) == 1 )
            {
                if ( comparison.compare(array[end], array[start]) < 0 ) {
                     lft = array[start];
                     array[start] = array[end];
                     array[end] = lft;
                }
                
            }
            else
            //------------------------------------------------
            //  quick sort recursion
            //------------------------------------------------
            {
                i    = start - 1;
                j    = end   + 1;
                
                //  choose the pivot
                rgt = array[(end + start) / 2];
                
                while (true) {
                    // The scans stop at the pivot value itself, so i and j never leave the range
                    // on the first pass.
                    do { i++; } while (comparison.compare( array[i], rgt) < 0  );
                    do { j--; } while (comparison.compare( rgt, array[j] ) < 0 );
                    
                    if (j > i) {
                        lft = array[i];
                        array[i] = array[j];
                        array[j] = lft;
                        
                    } else {
                        
                        //  sort both partitions and quit
                        
                        if ((start) < (i  -1)) quickSort(array, start, (i - 1), comparison);
                        if ((j + 1) < (end)  ) quickSort(array, (j + 1), end, comparison);
                        break;
                        
                    }
                    
                }
                
            }
            
        }
        
    }

    /**
     * Merge sort on the half-open range low to high, moving between a and b at each level; off
     * shifts indices in the source array so that subranges can be sorted in place.
     */
    protected static void mergeSort(Object[] a, Object[]b, int low, int high, int off, Comparison c)
    {
        int length = high - low;

          // Insertion sort on smallest arrays
          if (length < 7) {
              for (int i=low; i<high; i++)
                  for (int j=i; j>low && c.compare(b[j-1], b[j]) > 0; j--) {
                        Object t = b[j];
                        b[j] = b[j-1];
                        b[j-1] = t;                      
                  }                 
              return;
          }

          // Recursively sort halves of b into a
          int destLow  = low;
          int destHigh = high;
          low  += off;
          high += off;
          int mid = (low + high) >> 1;
          mergeSort(b, a, low, mid, -off, c);
          mergeSort(b, a, mid, high, -off, c);

          // If list is already sorted, just copy from a to b.
          if (c.compare(a[mid-1], a[mid]) <= 0) {
             System.arraycopy(a, low, b, destLow, length);
             return;
          }

          // Merge sorted halves (now in a) into b
          int p = low;
          int q = mid;

          for(int i = destLow; i < destHigh; i++) {
              // Taking from the left half on equal elements keeps the sort stable.
              if (q>=high || p<mid && c.compare(a[p], a[q]) <= 0)
                 b[i] = a[p++];
              else
                  b[i] = a[q++];
          }
    }    
    
    /**
     * Sort specified range applying merge sort.
     * 
     * @param a copy of the data, used as work space
     * @param t the data to sort, holds the sorted result
     * @param low index of the first element to sort
     * @param high index after the last element to sort
     * @param c order of the elements
     */
    public static void mergeSort(Object[] a, Object t[], int low, int high, Comparison c)
    {
        mergeSort(a, t, low, high, 0, c);
    }     
    
    /**
     * Sorts all of a; t must hold at least a.length elements and receives the result.
     */
    public static void mergeSort(Object[] a, Object t[], Comparison c)
    {
        mergeSort(a, t, 0, a.length, 0, c);
    }     
}
