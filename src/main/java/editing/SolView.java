/*
 * Draws wrapped document text colored by an ordered set of regular expressions. The first draw
 * after any document change runs parse over the whole text. parse turns the group 1 matches of
 * each pattern into non-nested spans, kept as start-to-end offsets in startMap and
 * start-to-attribute entries in colorMap. drawUnselectedText then walks those spans for each line
 * range, drawing the gaps in black and each span in its own color and style. Colors come from user
 * preferences with defaults, and syntaxHighlight switches coloring off.
 */
package editing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.WrappedPlainView;

/**
 * A PlainView that handles syntax highlighting and colors the output.
 *
 */
public class SolView extends WrappedPlainView {

    /**
     * Insertion order is parse order and it matters: a later span that covers an earlier one
     * replaces it, and a later span lying wholly inside an earlier one is dropped.
     */
    private static HashMap<Pattern,TextAttr> patternColors;
    private static String QUOTE = "(\".*?\")";
    private static String QUOTE2 = "('.*?')";
    private static String COMMENT = "(\\-\\-.*)";
    private static String operators = "[\\%\\`e\\-\\s\\*\\+\\/\\[\\{\\^\\(\\)\\[\\]\\{\\}\\:]";
    private static String number = "([0-9]+\\.?[0-9]*)";
    private static String sep = "[\\s\\-\\*\\+\\/\\[\\{\\^\\]\\}\\(\\)\\:]";
    private static String qops = "if|then|else|elseif|do|end|for|while|break|return";
    public  static String url = "\u219d(http\\:\\/\\/[\\d\\w\\S/]*)";
    private static String NUMBERS = operators+number;
    private static String NUMBERS2 = "^[\\s]*"+number;
    private static String OUTPUTLINE = "(\\=\\>)";
    /**
     * parse skips this pattern when the document property IGNORE_NORMAL is Boolean.TRUE.
     */
    private static String NORMAL = "(\n[^=\n][^->][^\u219d\n]*)";
    
    public static boolean syntaxHighlight = true;
    
    public static TextAttr taString;
    public static TextAttr taNumber;
    public static TextAttr taFunction;
    public static TextAttr taOp;
    public static TextAttr taComment;
    public static TextAttr taOutput;
    public static TextAttr taNormal;
    public static TextAttr taSquare;
    public static TextAttr taURL;
    
    private static Map hints;
    
    static {
        
        // Each value has the form "#RRGGBB,style" as read by TextAttr.fromString, where style is a
        // Font constant such as 0 for plain or 1 for bold; stored preferences override the
        // defaults.
        Preferences prefs = Preferences.userNodeForPackage(SolView.class);

        // load default from preferences        
        taString    =   TextAttr.fromString(prefs.get("TASTRING","#640064,0"));
        taNumber    =   TextAttr.fromString(prefs.get("TANUMBER","#0000FF,0"));
        taFunction  =   TextAttr.fromString(prefs.get("TAFUNCTION","#000000,1"));
        taOp        =   TextAttr.fromString(prefs.get("TAOP","#FF0000,1"));
        taComment   =   TextAttr.fromString(prefs.get("TACOMMENT","#4B91D7,1"));
        
        taOutput    =   TextAttr.fromString("#AAAAAA,1");
        taSquare    =   TextAttr.fromString("#99CC00,2");
        taOutput    =   TextAttr.fromString("#000000,1");
        taNormal    =   TextAttr.fromString("#555555,0");
        taURL       =   TextAttr.fromString("#0000FF,0");
        
        // The flag is static, so this one preference switches coloring off for every view.
        syntaxHighlight = prefs.getBoolean("TA", true);

        patternColors = new LinkedHashMap();  // gets the highlight order right
        patternColors.put(Pattern.compile(url),taURL);        
        patternColors.put(Pattern.compile(QUOTE),taString);
        patternColors.put(Pattern.compile(QUOTE2),taString);
        patternColors.put(Pattern.compile(NUMBERS),taNumber);
        patternColors.put(Pattern.compile(NUMBERS2),taNumber);
        patternColors.put(Pattern.compile(COMMENT),taComment);
        patternColors.put(Pattern.compile(OUTPUTLINE),taOutput);
        patternColors.put(Pattern.compile(NORMAL),taNormal);
        patternColors.put(Pattern.compile("([\\*\\+\\-\\/\\=\\^\\.\\#\\~\\`\\:\\;])"),taOp);
        
        // square and curly braces are drawn in bold black
        patternColors.put(Pattern.compile("([\\[\\]\\{\\}])"),TextAttr.fromString("#000000,1"));     
                
        // Each keyword in qops gets the three patterns from addKeyword.
        for(String op:qops.split("\\|")){
            addKeyword(op.trim());
        }
        
        hints = new HashMap();
        hints.put(RenderingHints.KEY_ANTIALIASING, 
                  RenderingHints.VALUE_ANTIALIAS_ON);
        hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, 
                  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
    
    /**
     * Colors the keyword only when separator characters bound it, or when it comes first or last
     * in the whole text, since ^ and $ are used without multiline mode. Only group 1 is colored,
     * so the separators keep their own colors. Keywords added later follow all built-in patterns,
     * and a view that has already parsed picks them up only after its document next changes.
     */
    public static void addKeyword(String keyword){
        patternColors.put(Pattern.compile(sep+"("+keyword+")"+sep),taFunction);
        patternColors.put(Pattern.compile("^("+keyword+")"+sep),taFunction);
        patternColors.put(Pattern.compile(sep+"("+keyword+")$"),taFunction);
    }
    
    public SolView(Element element) {
        super(element);
        // Tabs are expanded at four columns both when measuring and when drawing.
        getDocument().putProperty(PlainDocument.tabSizeAttribute, 4);
        // Any edit clears the cached spans, so the next draw reparses the text.
        getDocument().addDocumentListener(new DocumentListener(){
            public void insertUpdate(DocumentEvent de) {
                startMap = null;
            }

            public void removeUpdate(DocumentEvent de) {
                startMap = null;
            }

            public void changedUpdate(DocumentEvent de) {
                startMap = null;
            }
        });
    }

    /**
     * Maps span start to end offset, with the end exclusive, sorted by start; null means parse
     * must run.
     */
    SortedMap<Integer,Integer> startMap;
    SortedMap<Integer,TextAttr> colorMap;
    Document doc;
    
    private void parse() throws BadLocationException{
        
        doc = getDocument();
        String text = doc.getText(0, doc.getLength());
        
        startMap = new TreeMap<Integer,Integer>();
        colorMap = new TreeMap<Integer,TextAttr>();
        
        for(Entry<Pattern,TextAttr> entry:patternColors.entrySet()){
            
            // Pattern.toString returns the source string, which is how the NORMAL pattern is
            // recognized here.
            if (entry.getKey().toString().equals(NORMAL) && Boolean.TRUE.equals(doc.getProperty("IGNORE_NORMAL"))){
                continue;
            }
            
            Matcher matcher = entry.getKey().matcher(text);
            while(matcher.find()){
                // Only group 1 is colored, so context such as the separator around a keyword, or
                // the operator character before a number, is matched but left to other patterns.
                int start = matcher.start(1);
                int end = matcher.end(1);
                
                Iterator<Entry<Integer, Integer>> spans = startMap.entrySet().iterator();
                
                boolean ignore = false;
                
                while(spans.hasNext()){
                    Entry<Integer,Integer> old = spans.next();
                    // does x contain old?
                    if (old.getKey() >= start && old.getValue() <= end){
                        spans.remove();
                        colorMap.remove(start);
                        continue;
                    }
                    
                    // does old contain x?
                    if (old.getKey() <= start && old.getValue() >= end){
                        ignore = true;
                    }
                }
            
                if (ignore) continue;
                
                startMap.put(start, end);
                colorMap.put(start, entry.getValue());
            } 
        }
    }

    @Override
    protected int drawUnselectedText(Graphics graphics, int x, int y, int startOffset, int endOffset) throws BadLocationException {
        
        Graphics2D g2 = (Graphics2D) graphics;
        // Antialiasing is added before the syntaxHighlight check, so plain drawing is smoothed
        // too.
        g2.addRenderingHints(hints);
                
        if (!syntaxHighlight)
            return super.drawUnselectedText(graphics, x, y, startOffset, endOffset);
        
        try {
            Segment segment = getLineBuffer();

            if (startMap == null){
                parse();
            }

            // i is the first offset in this line range not yet drawn.
            int i = startOffset;

            // Example: for a line range of 10 to 30 with one span of 12 to 15, the loop draws 10
            // to 12 black and 12 to 15 in the span's color, and 15 to 30 is drawn black after the
            // loop.
            for(Entry<Integer,Integer> entry:startMap.entrySet()){

                // for every entry -- are we in or out?
                int start = entry.getKey();
                int end = entry.getValue();

                if (start > endOffset || end < startOffset) continue;

                // Spans can cross lines, so each one is clamped to this line range.
                if (end >= endOffset)
                    end = endOffset;

                if (start <= startOffset)
                    start = startOffset;

                // A span that partly overlaps the one drawn before it is drawn from where that one
                // ended, so no character is drawn twice.
                if (start < i)
                    start = i;
                if (start >= end) continue;

                if (i < start){
                    // draw from i to start -- base default color
                    graphics.setColor(Color.black);
                    doc.getText(i, start - i, segment);
                    x = Utilities.drawTabbedText(segment, x, y, graphics, this, i);
                }

                // draw from start to end appropriate color

                graphics.setColor(colorMap.get(entry.getKey()).color);

                // A style other than plain derives a font for this span only, and the font is
                // reset to plain afterwards.
                int style = colorMap.get(entry.getKey()).style;

                if (style != Font.PLAIN){
                    graphics.setFont(graphics.getFont().deriveFont(style));
                }

                i = end;

                doc.getText(start, end-start, segment);
                x = Utilities.drawTabbedText(segment, x, y, graphics, this, start);

                if (style != Font.PLAIN){
                    graphics.setFont(graphics.getFont().deriveFont(Font.PLAIN));
                }
            }

            // Text after the last span is drawn black.
            if (i < endOffset){
                graphics.setColor(Color.black);
                doc.getText(i, endOffset - i, segment);
                x = Utilities.drawTabbedText(segment, x, y, graphics, this, i);
            }
        } catch (Exception e){
            // On a failure the x reached so far is still returned.
            e.printStackTrace();
        }

        return x;
    }
}
