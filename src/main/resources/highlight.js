// Marks every occurrence of the words in the page's "keywords" array, ignoring case.
// The help web server appends the array and the call to highlight() to searched pages.
function highlight()
{
    if (typeof keywords == "undefined" || !document.body)
    {
        return;
    }
    for (var i = 0; i < keywords.length; i++)
    {
        if (keywords[i].length > 0)
        {
            highlightNode(document.body, keywords[i].toLowerCase());
        }
    }
}

function highlightNode(node, word)
{
    if (node.nodeType == 3)
    {
        var index = node.nodeValue.toLowerCase().indexOf(word);
        if (index >= 0)
        {
            var match = node.splitText(index);
            match.splitText(word.length);
            var mark = document.createElement("span");
            mark.className = "helphighlight";
            mark.style.backgroundColor = "yellow";
            mark.appendChild(match.cloneNode(true));
            match.parentNode.replaceChild(mark, match);
            return 1;
        }
        return 0;
    }
    if (node.nodeType == 1 && !/^(script|style)$/i.test(node.nodeName)
        && node.className != "helphighlight")
    {
        for (var i = 0; i < node.childNodes.length; i++)
        {
            i += highlightNode(node.childNodes[i], word);
        }
    }
    return 0;
}
