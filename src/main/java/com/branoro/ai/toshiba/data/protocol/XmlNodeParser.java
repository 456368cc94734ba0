/*
 * Pull-parses an XML asset into nested maps. An element's attributes become string entries, and
 * each child element becomes a nested map keyed by its id attribute, or by its tag name when it
 * has no id. Both readTypeNodeXml methods open the asset afresh on each call and scan forward to
 * the first matching element. They copy its attributes, step inside it, and let readChildNodeXml
 * recurse through its children until the element's end tag.
 */
package com.branoro.ai.toshiba.data.protocol;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Xml;

import com.branoro.ai.toshiba.util.HelperLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlNodeParser {
    private AssetManager mAsset;
    /**
     * Asset path opened on every readTypeNodeXml call; no parser or stream is kept between calls.
     */
    private String xmlPath;
    private String tag = "XMLNodeParser";

    public XmlNodeParser(AssetManager asset, String xmlPath) {
        this.xmlPath = xmlPath;
        mAsset = asset;
    }

    /**
     * @param parser   解析器
     * @param nodeName 结点名，如rules(规则的转名单)
     * @return 以列表的形式返回
     * @throws XmlPullParserException
     * @throws IOException
     */
    private List<Map<String, Object>> readNodeList(XmlPullParser parser,
                                                   String nodeName)
            throws XmlPullParserException, IOException {
        // Walks from the current event to the end of the document. It appends one map per start
        // tag named nodeName, built by readNodeXml, and returns an empty list when none match.
        int eventType = parser.getEventType();
        List<Map<String, Object>> list = new ArrayList<>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tag = parser.getName();
            if (tag != null && tag.equals(nodeName)) {
                if (eventType == XmlPullParser.START_TAG) {
                    Map node = readNodeXml(parser, nodeName);
                    list.add(node);

                } else if (eventType == XmlPullParser.END_TAG) {

                } else if (eventType == XmlPullParser.TEXT) {
                    if (TextUtils.isEmpty(parser.getText())) {
                        throw new XmlPullParserException("there text content should have noting");
                    }
                }
            }
            // readNodeXml has already consumed the matched element up to its end tag, so this
            // moves past it to look for the next sibling.
            eventType = parser.next();
        }
        return list;
    }

    /**
     * @param type 需要解析的节点的type属性值
     * @return 返回第一条底下node节点
     */

    public Map<String, Object> readTypeNodeXml(String type)
            throws XmlPullParserException, IOException {
        // A new parser on a freshly opened stream means each lookup starts at the top of the
        // document, with no state from earlier calls.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(mAsset.open(xmlPath), "utf-8");

        Map<String, Object> map = null;
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String attribute = parser.getAttributeValue(null, DeviceProtocol.Attribute.TYPE);
            // Matches on the type attribute alone, so the first element of any tag name whose type
            // equals the argument is used. A null type throws NullPointerException.
            if (type.equals(attribute)) {
                map = new HashMap<>();
                if (eventType == XmlPullParser.START_TAG) {

                    Map<String, Object> nettingTagAttribute = readThisNodeAttribute(parser);
                    if (nettingTagAttribute != null) {
                        map.putAll(nettingTagAttribute);
                    }
                    // Steps past the start tag so that readChildNodeXml begins inside the element.
                    // It returns at this element's end tag with all nested children added to map.
                    parser.next();
                    readChildNodeXml(map, parser);
                    return map;
                } else if (eventType == XmlPullParser.END_TAG) {
                    return map;
                } else if (eventType == XmlPullParser.TEXT) {
                    if (TextUtils.isEmpty(parser.getText())) {
                        throw new XmlPullParserException("there text content should have noting");
                    }
                }
            }
            eventType = parser.next();
        }
        // Reaching the end without a match throws instead of returning null;
        // DeviceProtocolManagerImpl.readFromXml turns this into null.
        throw new XmlPullParserException("Unexpected end of document");
    }

    /**
     * Same scan as the one-argument form, but the tag name must also equal nodeName. For example,
     * nodeName "device" with type "A1" skips a <plugin type="A1"> and takes a later <device
     * type="A1">.
     */
    public Map<String, Object> readTypeNodeXml(String nodeName, String type)
            throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(mAsset.open(xmlPath), "utf-8");

        Map<String, Object> map = null;
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tag = parser.getName();
            String attribute = parser.getAttributeValue(null, DeviceProtocol.Attribute.TYPE);
            if (nodeName.equals(tag) && type.equals(attribute)) {
                map = new HashMap<>();
                if (eventType == XmlPullParser.START_TAG) {

                    Map<String, Object> nettingTagAttribute = readThisNodeAttribute(parser);
                    if (nettingTagAttribute != null) {
                        map.putAll(nettingTagAttribute);
                    }
                    // Same hand-off as the one-argument form: move inside the element, then let
                    // readChildNodeXml collect children up to its end tag.
                    parser.next();
                    readChildNodeXml(map, parser);
                    return map;
                } else if (eventType == XmlPullParser.END_TAG) {
                    return map;
                } else if (eventType == XmlPullParser.TEXT) {
                    if (TextUtils.isEmpty(parser.getText())) {
                        throw new XmlPullParserException("there text content should have noting");
                    }
                }
            }
            eventType = parser.next();
        }
        throw new XmlPullParserException("Unexpected end of document");
    }


    /**
     * @param nodeName 需要解析的节点名性
     * @return 返回第一条底下node节点
     */

    private Map<String, Object> readNodeXml(XmlPullParser parser, String nodeName)
            throws XmlPullParserException, IOException {
        // Scans from the current event to the first start tag named nodeName and returns its
        // attributes plus its nested children. If an end tag of that name comes first, the result
        // is an empty map.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tag = parser.getName();
            String attribute = parser.getAttributeValue(null, DeviceProtocol.Attribute.TYPE);
            if (tag != null && tag.equals(nodeName)) {
                Map<String, Object> map = new HashMap<>();
                if (eventType == XmlPullParser.START_TAG) {
                    HelperLog.d(this.tag, String.format("<%s>", parser.getName()));

                    Map<String, Object> nettingTagAttribute = readThisNodeAttribute(parser);
                    if (nettingTagAttribute != null) {
                        map.putAll(nettingTagAttribute);
                    }
                    // Moves inside the element so that the recursive child read stops at this
                    // element's end tag.
                    parser.next();
                    readChildNodeXml(map, parser);
                    return map;
                } else if (eventType == XmlPullParser.END_TAG) {
                    HelperLog.d(this.tag, String.format("</%s>", parser.getName()));
                    return map;
                } else if (eventType == XmlPullParser.TEXT) {
                    if (TextUtils.isEmpty(parser.getText())) {
                        HelperLog.d(this.tag, String.format("tagName:%s=%s", parser.getName(), parser.getText()));
                        throw new XmlPullParserException("there text content should have noting");
                    }
                }
            }
            eventType = parser.next();
        }
        // Only reached when no element named nodeName remains after the current position.
        throw new XmlPullParserException("Unexpected end of document");
    }

    /**
     * @param parentNode 父节点
     * @param parser     解析器
     * @throws XmlPullParserException
     * @throws IOException
     * @return true 表示找到了结束
     */
    private boolean readChildNodeXml(Map parentNode,
                                     XmlPullParser parser)
            throws XmlPullParserException, IOException {

        // Consumes events from inside an element until that element's end tag, returning true
        // there. Each start tag met becomes a map of its attributes, filled by a recursive call
        // that stops at the child's own end tag. For example, inside <device type="A1"><icon
        // path="x"/></device>, the icon start tag recurses, the recursion returns at </icon>,
        // parentNode gets icon={path=x}, and the loop then returns at </device>.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tag = parser.getName();
            // On a start tag, a non-empty id becomes the key in place of the tag name, so <item
            // id="2"/> is stored under "2".
            String id = parser.getAttributeValue("", "id");
            if (!TextUtils.isEmpty(id) && !TextUtils.isDigitsOnly(id)) {
                // An id that is not all digits, such as "a1", aborts the whole lookup with this
                // exception.
                throw new XmlPullParserException("if set the id attribute it must be int");
            }
            if (tag != null) {
                if (eventType == XmlPullParser.START_TAG) {
                    HelperLog.d(this.tag, String.format("<<%s>>", parser.getName()));

                    Map<String, Object> childNode = new HashMap<>();
                    Map<String, Object> attribute = readThisNodeAttribute(parser);
                    if (attribute != null) {
                        childNode.putAll(attribute);
                    }
                    parser.next();
                    if (readChildNodeXml(childNode, parser)) {
                        // Siblings with the same tag name and no id share a key, so each later one
                        // replaces the earlier one in parentNode.
                        if (TextUtils.isEmpty(id))
                            parentNode.put(tag, childNode);
                        else
                            parentNode.put(id, childNode);
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Nested end tags are consumed by the recursive call, so an end tag seen here
                    // belongs to the element this call was started inside.
                    return true;
                } else if (eventType == XmlPullParser.TEXT) {
                    if (TextUtils.isEmpty(parser.getText())) {
                        throw new XmlPullParserException("there text content should have noting");
                    }
                }
            }
            eventType = parser.next();
        }
        // Running out of document before that end tag means the element was never closed.
        throw new XmlPullParserException("Unexpected end of document");

    }

    /**
     * @param parser
     * @param childName 当前标签底下标签名性做比较
     * @return 找到该节点了
     * @throws XmlPullParserException
     * @throws IOException
     */
    private Map<String, Object> readThisNodeXml(XmlPullParser parser, String childName)
            throws XmlPullParserException, IOException {

        // Returns null unless the current tag is childName. Otherwise it merges the element's
        // attributes with the map readThisChildNodeXml builds from inside it.
        if (parser.getName().equals(childName)) {
            Map<String, Object> node = new HashMap<>();
            Map<String, Object> attributes = readThisNodeAttribute(parser);
            if (attributes != null) {
                node.putAll(attributes);
            }
            // Moves past the start tag so that readThisChildNodeXml reads from inside the element.
            parser.next();
            Map<String, Object> childNode = readThisChildNodeXml(parser);
            if (childNode != null) {
                node.putAll(childNode);
            }

            return node;

        }
        return null;
    }

    /**
     * @param parser
     * @return 返回这个标签下所有节点
     * @throws IOException
     * @throws XmlPullParserException
     */
    private Map<String, Object> readThisChildNodeXml(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // Reads from inside an element. The first start tag is handed to readThisNodeXml, and the
        // method returns at the next end tag it sees, giving null when the element has no child
        // elements.
        int eventType = parser.getEventType();
        Map<String, Object> childMap = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String id = parser.getAttributeValue("", "id");
            String tag = parser.getName();
            if (tag != null) {
                if (eventType == XmlPullParser.START_TAG) {
                    childMap = readThisNodeXml(parser, tag);
                } else if (eventType == XmlPullParser.END_TAG) {
                    if (childMap != null) {

                        if (TextUtils.isEmpty(id)) {
                            childMap.put(tag, childMap);
                        } else {
                            childMap.put(id, childMap);
                        }
                    }
                    return childMap;
                } else if (eventType == XmlPullParser.TEXT) {

                } else if (eventType == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("Unexpected end of document");
                }
            }
            eventType = parser.next();
        }
        return childMap;
    }

    private Map<String, Object> readThisNodeAttribute(XmlPullParser parser) {
        // getAttributeCount is -1 when the parser is not on a start tag, so this also returns null
        // there. All callers check for null before putAll, and every value is stored as its
        // attribute string.
        int count = parser.getAttributeCount();
        if (count > 0) {
            Map<String, Object> map = new HashMap<>();
            for (int i = 0; i < count; i++) {
                map.put(parser.getAttributeName(i), (Object) parser.getAttributeValue(i));
            }
            return map;
        }
        return null;
    }

}
