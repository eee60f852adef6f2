package model.trie;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * base and check are parallel arrays; a state s is valid only when check[s] equals the parent
 * state.
 */
public class DoubleArrayTrie {
    private int[] check = null;
    private int[] base = null;

    public class Searcher{
        // The current position in the text
        int pos;
        // The continuous matched length
        int matchLength;
        // The text to be matched
        char[] chars;
        // The length of text
        int length;
        // The start position from search begins
        int start;

        public Searcher(int start, char[] chars){
            this.pos = start;
            this.chars = chars;
            this.length = chars.length;
            this.start = start;
        }

        public int getEnd(){
            return start + matchLength;
        }

        public int getStart(){
            return this.start;
        }

        /**
         * Moves on from pos and returns the longest word starting at start; on success pos is set
         * to the end of that word so the next call continues from there.
         */
        public boolean find(){
            int flag = base[0];
            int base;
            boolean match = false;
            this.start = pos;

            for(;pos < length; pos++){
                // The child slot is parent base + char code + 1; a char code past the array length
                // throws.
                base = flag + chars[pos] + 1;
                if(flag == check[base]){
                    flag = DoubleArrayTrie.this.base[base];
                }else{
                    // Reached only when every start position has been tried without a match.
                    if(this.start == length){
                        return false;
                    }
                    // After a mismatch, the longest word already seen wins and the search resumes
                    // right after it.
                    if(match){
                        this.pos = this.start + this.matchLength;
                        return true;
                    }
                    //Found nothing, begins from next position
                    pos = this.start;
                    this.start += 1;
                    flag = DoubleArrayTrie.this.base[0];
                }

                base = DoubleArrayTrie.this.base[flag];
                // A negative base on a state that checks against itself marks a word end.
                if(flag == check[flag] && base < 0){
                    match = true;
                    // A negative base marks the end of a word; the length includes the current char
                    matchLength = pos - this.start + 1;
                }
            }
            return match;
        }
    }


    public Searcher newSearcher(int pos, char[] chars){
        return new Searcher(pos, chars);
    }

    /**
     * File format: a 4-byte big-endian count, then count pairs of 8 bytes holding base then check.
     */
    public void load(String path) throws IOException {
        File file = new File(path);
        FileInputStream in = new FileInputStream(file);
        BufferedInputStream input = new BufferedInputStream(in, 1024*16);
        byte[] buffer = new byte[4];
        int size = 0;
        int count = 0;
        if(input.read(buffer)>0){
            size = readInt(buffer);
        }
        base = new int[size];
        check = new int[size];
        buffer = new byte[8];
        // A short read is taken as a whole pair, and extra pairs beyond size throw an index error.
        while(input.read(buffer) > 0){
            int pair[] = readPair(buffer);
            base[count] = pair[0];
            check[count] = pair[1];
            count++;
        }
        input.close();
        in.close();
    }

    /**
     * Big-endian: bytes 00 00 01 00 give 256.
     */
    private static int readInt(byte[] array){
        return (array[3] & 0xFF)
                | (array[2] & 0xFF) << 8
                | (array[1] & 0xFF) << 16
                | (array[0] & 0xFF) << 24;
    }

    /**
     * Read 8 bytes from stream, and return as a pair of base and check element.
     * @param array    The byte sequence that contains two integer.
     * @return The base and check values.
     */
    private static int[] readPair(byte[] array){
        int pair[] = new int[2];
        pair[0] = (array[3] & 0xFF)
                | (array[2] & 0xFF) << 8
                | (array[1] & 0xFF) << 16
                | (array[0] & 0xFF) << 24;
        pair[1] =  (array[7] & 0xFF)
                | (array[6] & 0xFF) << 8
                | (array[5] & 0xFF) << 16
                | (array[4] & 0xFF) << 24;
        return pair;
    }
}
